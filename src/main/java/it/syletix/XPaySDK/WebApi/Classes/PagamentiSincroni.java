package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMPIRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMPIResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per gestire i pagamenti sincroni: la carta viene autorizzata nella stessa chiamata.
 */
public final class PagamentiSincroni extends BaseManagement {

    public PagamentiSincroni(Context context) {
        super(context);
    }

    /**
     * Paga con i dati della carta (SSL)
     *
     * @param apiPagaSSLRequest {@link ApiPagaSSLRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/paga/pagaSSL")
    public void pagaSSL(ApiPagaSSLRequest apiPagaSSLRequest, ApiResponseCallback<ApiPagaSSLResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPagaSSLRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PagamentiSincroni.class, "pagaSSL", paramClass),
                apiPagaSSLRequest, apiResponseCallback, ApiPagaSSLResponse.class);
    }

    /**
     * Paga un ordine MOTO (mail / telefono)
     *
     * @param apiPagaMOTORequest {@link ApiPagaMOTORequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/paga/pagaMOTO")
    public void pagaMOTO(ApiPagaMOTORequest apiPagaMOTORequest, ApiResponseCallback<ApiPagaMOTOResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPagaMOTORequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PagamentiSincroni.class, "pagaMOTO", paramClass),
                apiPagaMOTORequest, apiResponseCallback, ApiPagaMOTOResponse.class);
    }

    /**
     * Paga con l'esito di un'autenticazione 3-D Secure svolta da un MPI
     *
     * @param apiPagaMPIRequest {@link ApiPagaMPIRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/paga/pagaMPI")
    public void pagaMPI(ApiPagaMPIRequest apiPagaMPIRequest, ApiResponseCallback<ApiPagaMPIResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPagaMPIRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PagamentiSincroni.class, "pagaMPI", paramClass),
                apiPagaMPIRequest, apiResponseCallback, ApiPagaMPIResponse.class);
    }
}
