package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiContabilizzaRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiPayMailRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiReportOrdiniRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiStornaRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiContabilizzaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiPayMailResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiReportOrdiniResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiStornaResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per gestire le chiamate verso il modulo wsBE
 * <br><br>
 * La classe {@link BackOffice} espone i metodi che permettono di indirizzare le chiamate verso le API
 * del back office.
 *
 * <p>Gestire la contabilizzazione di un ordine:</p>
 *
 * <pre>{@code
 * public class BackOffice extends Activity {
 *     ...
 *     private BackOffice xPayBackOffice;
 *     private XPayWebApi xPayWebApi;
 *
 *     public void start() {
 *         ApiContabilizzaRequest apiContabilizzaRequest = new ApiContabilizzaRequest();
 *         apiContabilizzaRequest.setTransID("MYTRANSID");
 *         apiContabilizzaRequest.setCurrency("EUR");
 *         apiContabilizzaRequest.setAmount("20,50");
 *         apiContabilizzaRequest.setLanguage("ITA");
 *         apiContabilizzaRequest.setTerminalID("00000001");
 *         apiContabilizzaRequest.setMac("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
 *
 *         this.xPayBackOffice = xPayWebApi.getBackOfficeManagement();
 *         this.xPayBackOffice.contabilizza(apiContabilizzaRequest, backSvcCallback);
 *     }
 *
 *     public void backSvcCallback(boolean success, ApiContabilizzaResponse result, Error error)
 *     {
 *          if (error != null)
 *              showError(error);
 *          else
 *              showResult(result);
 *     }
 * }
 * }</pre>
 */
public final class BackOffice extends BaseManagement {

    /**
     * Requests from this manager use this context. Environment and timeout keep the BaseManagement
     * defaults until they are changed on this instance.
     */
    public BackOffice(Context context) {
        super(context);
    }

    /**
     * Contabilizza un ordine
     *
     * @param apiContabilizzaRequest     {@link ApiContabilizzaRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/bo/contabilizza")
    public void contabilizza(ApiContabilizzaRequest apiContabilizzaRequest, ApiResponseCallback<ApiContabilizzaResponse> apiResponseCallback) {
        // The "contabilizza" string and this array must match this method's name and parameter
        // types exactly, or getURIByAPI will not find the method or its @URI value.
        // ApiResponseCallback is listed raw because generic type arguments are erased at runtime.
        Class[] paramClass = {ApiContabilizzaRequest.class, ApiResponseCallback.class};
        // Timeout and environment are read on every call, so setTimeout or setEnvironment made
        // after construction applies to the next request. The response class passed last must
        // equal the callback's type argument.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(BackOffice.class, "contabilizza", paramClass),
                apiContabilizzaRequest, apiResponseCallback, ApiContabilizzaResponse.class);
    }

    /**
     * Stornare un ordine
     *
     * @param apiStornaRequest           {@link ApiStornaRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/bo/storna")
    public void storna(ApiStornaRequest apiStornaRequest, ApiResponseCallback<ApiStornaResponse> apiResponseCallback) {
        // Follows the same lookup rule as contabilizza. The name and classes must match
        // storna(ApiStornaRequest, ApiResponseCallback) to reach /bo/storna.
        Class[] paramClass = {ApiStornaRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(BackOffice.class, "storna", paramClass),
                apiStornaRequest, apiResponseCallback, ApiStornaResponse.class);
    }

    /**
     * Generare un report ordini
     *
     * @param apiReportOrdiniRequest     {@link ApiReportOrdiniRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/bo/reportOrdini")
    public void reportOrdini(ApiReportOrdiniRequest apiReportOrdiniRequest, ApiResponseCallback<ApiReportOrdiniResponse> apiResponseCallback) {
        // Must match reportOrdini(ApiReportOrdiniRequest, ApiResponseCallback) to reach
        // /bo/reportOrdini. A renamed method needs this string changed too.
        Class[] paramClass = {ApiReportOrdiniRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(BackOffice.class, "reportOrdini", paramClass),
                apiReportOrdiniRequest, apiResponseCallback, ApiReportOrdiniResponse.class);
    }

    /**
     * Richiedere la situazione di un ordine
     *
     * @param apiSituazioneOrdineRequest {@link ApiSituazioneOrdineRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/bo/situazioneOrdine")
    public void situazioneOrdine(ApiSituazioneOrdineRequest apiSituazioneOrdineRequest, ApiResponseCallback<ApiSituazioneOrdineResponse> apiResponseCallback) {
        // Must match situazioneOrdine's parameter list, in declaration order, to reach
        // /bo/situazioneOrdine.
        Class[] paramClass = {ApiSituazioneOrdineRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(BackOffice.class, "situazioneOrdine", paramClass),
                apiSituazioneOrdineRequest, apiResponseCallback, ApiSituazioneOrdineResponse.class);
    }

    /**
     * Invia una richiesta di pagamento tramite PayMail
     *
     * @param apiPayMailRequest          {@link ApiPayMailRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/bo/richiestaPayMail")
    public void richiestaPayMail(ApiPayMailRequest apiPayMailRequest, ApiResponseCallback<ApiPayMailResponse> apiResponseCallback) {
        // Must match richiestaPayMail(ApiPayMailRequest, ApiResponseCallback) to reach
        // /bo/richiestaPayMail.
        Class[] paramClass = {ApiPayMailRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(BackOffice.class, "richiestaPayMail", paramClass),
                apiPayMailRequest, apiResponseCallback, ApiPayMailResponse.class);
    }
}
