package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiAbilitaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiCancellaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiDettagliContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiDisabilitaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiQueryContrattiRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiAbilitaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiCancellaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiContrattoDaPOSFisicoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiDettagliContrattiResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiDisabilitaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiQueryContrattiResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per gestire le chiamate verso il modulo wsBE
 * <br><br>
 * La classe {@link GestioneContratti} espone i metodi che permettono di indirizzare le chiamate verso le API
 * della gestione contratti.
 *
 * <p>Creazione di un contratto da POS fisico:</p>
 *
 * <pre>{@code
 * public class GestioneContratti extends Activity {
 *     ...
 *     private GestioneContratti xPayGestContratti;
 *     private XPayWebApi xPayWebApi;
 *
 *     public void start() {
 *         ApiContrattoDaPOSFisicoRequest apiContrattoDaPOSFisicoRequest = new ApiContrattoDaPOSFisicoRequest();
 *         apiContrattoDaPOSFisicoRequest.setTerminalID("00000001");
 *         apiContrattoDaPOSFisicoRequest.setAccountID("xxxxxxxxxxxx");
 *         apiContrattoDaPOSFisicoRequest.setAmexData("xxxxxxxxxxxxxxxxxxxxxxxx");
 *         apiContrattoDaPOSFisicoRequest.setAttempts("1");
 *         apiContrattoDaPOSFisicoRequest.setCodFisc("xxxxxx");
 *         apiContrattoDaPOSFisicoRequest.setCreditCard("AAA");
 *         apiContrattoDaPOSFisicoRequest.setMac("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
 *
 *         this.xPayGestContratti = xPayWebApi.getGestioneContrattiManagement();
 *         this.xPayGestContratti.creaContrattoDaPOSFisico(apiContrattoDaPOSFisicoRequest, gestContrattiCallback);
 *     }
 *
 *     public void gestContrattiCallback(boolean success, ApiContrattoDaPOSFisicoResponse result, Error error)
 *     {
 *          if (error != null)
 *              showError(error);
 *          else
 *              showResult(result);
 *     }
 * }
 * }</pre>
 */
public final class GestioneContratti extends BaseManagement {

    /**
     * Calls from this manager use this context, with the default environment and timeout until the
     * setters change them.
     */
    public GestioneContratti(Context context) {
        super(context);
    }

    /**
     * Crea un contratto da POS fisico
     *
     * @param apiContrattoDaPOSFisicoRequest  {@link ApiContrattoDaPOSFisicoRequest}
     * @param apiResponseCallback             {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/creazioneDaPosFisico")
    public void creaContrattoDaPOSFisico(ApiContrattoDaPOSFisicoRequest apiContrattoDaPOSFisicoRequest, ApiResponseCallback<ApiContrattoDaPOSFisicoResponse> apiResponseCallback) {
        // "creaContrattoDaPOSFisico" is the Java method name, while the path is
        // /contratti/creazioneDaPosFisico. Only the method name and these parameter classes go
        // here, matching the signature exactly, or getURIByAPI cannot locate the method.
        // ApiResponseCallback is listed raw because type arguments are erased at runtime.
        Class[] paramClass = {ApiContrattoDaPOSFisicoRequest.class, ApiResponseCallback.class};
        // Timeout and environment are taken at call time, so setters used after construction apply
        // to the next request. ApiContrattoDaPOSFisicoResponse.class must stay equal to the
        // callback's type argument.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "creaContrattoDaPOSFisico", paramClass),
                apiContrattoDaPOSFisicoRequest, apiResponseCallback, ApiContrattoDaPOSFisicoResponse.class);
    }

    /**
     * Cancella un contratto
     *
     * @param apiCancellaContrattoRequest  {@link ApiCancellaContrattoRequest}
     * @param apiResponseCallback          {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/cancellaContratto")
    public void cancellaContratto(ApiCancellaContrattoRequest apiCancellaContrattoRequest, ApiResponseCallback<ApiCancellaContrattoResponse> apiResponseCallback) {
        // Reaches /contratti/cancellaContratto. The array must list the parameter classes in
        // declaration order.
        Class[] paramClass = {ApiCancellaContrattoRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "cancellaContratto", paramClass),
                apiCancellaContrattoRequest, apiResponseCallback, ApiCancellaContrattoResponse.class);
    }

    /**
     * Abilita un contratto
     *
     * @param apiAbilitaContrattoRequest  {@link ApiAbilitaContrattoRequest}
     * @param apiResponseCallback         {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/abilitaContratto")
    public void abilitaContratto(ApiAbilitaContrattoRequest apiAbilitaContrattoRequest, ApiResponseCallback<ApiAbilitaContrattoResponse> apiResponseCallback) {
        // Reaches /contratti/abilitaContratto. If a parameter type of abilitaContratto changes,
        // this array must change with it.
        Class[] paramClass = {ApiAbilitaContrattoRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "abilitaContratto", paramClass),
                apiAbilitaContrattoRequest, apiResponseCallback, ApiAbilitaContrattoResponse.class);
    }

    /**
     * Disabilita un contratto
     *
     * @param apiDisabilitaContrattoRequest  {@link ApiDisabilitaContrattoRequest}
     * @param apiResponseCallback            {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/disabilitaContratto")
    public void disabilitaContratto(ApiDisabilitaContrattoRequest apiDisabilitaContrattoRequest, ApiResponseCallback<ApiDisabilitaContrattoResponse> apiResponseCallback) {
        // Reaches /contratti/disabilitaContratto. The string must stay equal to the Java method
        // name if the method is renamed.
        Class[] paramClass = {ApiDisabilitaContrattoRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "disabilitaContratto", paramClass),
                apiDisabilitaContrattoRequest, apiResponseCallback, ApiDisabilitaContrattoResponse.class);
    }

    /**
     * Cerca un contratto usando dei parametri
     *
     * @param apiQueryContrattiRequest  {@link ApiQueryContrattiRequest}
     * @param apiResponseCallback       {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/queryContratti")
    public void queryContratti(ApiQueryContrattiRequest apiQueryContrattiRequest, ApiResponseCallback<ApiQueryContrattiResponse> apiResponseCallback) {
        // Must match queryContratti(ApiQueryContrattiRequest, ApiResponseCallback) to reach
        // /contratti/queryContratti.
        Class[] paramClass = {ApiQueryContrattiRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "queryContratti", paramClass),
                apiQueryContrattiRequest, apiResponseCallback, ApiQueryContrattiResponse.class);
    }

    /**
     * Cerca un contratto tramite ID
     *
     * @param apiDettagliContrattoRequest  {@link ApiDettagliContrattoRequest}
     * @param apiResponseCallback          {@link ApiResponseCallback}
     */
    @URI(uriName = "/contratti/dettagliContratto")
    public void dettagliContratto(ApiDettagliContrattoRequest apiDettagliContrattoRequest, ApiResponseCallback<ApiDettagliContrattiResponse> apiResponseCallback) {
        // The request class is named with Contratto, while the response class is
        // ApiDettagliContrattiResponse. This array lists the request class.
        Class[] paramClass = {ApiDettagliContrattoRequest.class, ApiResponseCallback.class};
        // ApiDettagliContrattiResponse.class must agree with the callback's type argument declared
        // on dettagliContratto.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(GestioneContratti.class, "dettagliContratto", paramClass),
                apiDettagliContrattoRequest, apiResponseCallback, ApiDettagliContrattiResponse.class);
    }
}
