package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.Varie.ApiPagaDCCRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.Varie.ApiPagaDCCResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per le funzionalità varie (pagamento con conversione di valuta DCC).
 */
public final class Varie extends BaseManagement {

    public Varie(Context context) {
        super(context);
    }

    /**
     * Paga con conversione di valuta (DCC)
     *
     * @param apiPagaDCCRequest {@link ApiPagaDCCRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/dcc/pagaDCC")
    public void pagaDCC(ApiPagaDCCRequest apiPagaDCCRequest, ApiResponseCallback<ApiPagaDCCResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPagaDCCRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Varie.class, "pagaDCC", paramClass),
                apiPagaDCCRequest, apiResponseCallback, ApiPagaDCCResponse.class);
    }
}
