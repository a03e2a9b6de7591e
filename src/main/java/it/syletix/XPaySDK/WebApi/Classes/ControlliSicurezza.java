package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiAggiungiBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiControllaBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiControllaEsistenzaCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiReportAssociazioniCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiReportBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiAggiungiBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiControllaBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiControllaEsistenzaCFPanResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiReportAssociazioniCFPanResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiReportBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviCFPanResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per gestire le chiamate verso il modulo wsBE
 * <br><br>
 * La classe {@link ControlliSicurezza} espone i metodi che permettono di indirizzare le chiamate verso le API
 * del controllo sicurezza.
 *
 * <p>Aggiunta di un record di black list per controllare transazioni in ingresso:</p>
 *
 * <pre>{@code
 * public class ControlliSicurezza extends Activity {
 *     ...
 *     private ControlliSicurezza xPayBlackList;
 *     private XPayWebApi xPayWebApi;
 *
 *     public void start() {
 *         ApiAggiungiBlackListRequest apiAggiungiBlackListRequest = new ApiAggiungiBlackListRequest();
 *         apiAggiungiBlackListRequest.setBinCartaCredito("12345678");
 *         apiAggiungiBlackListRequest.setDescrizione("Inserimento per uso illecito");
 *         apiAggiungiBlackListRequest.setMac("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
 *
 *         this.xPayBlackList = xPayWebApi.getControlliSicurezzaManagement();
 *         this.xPayBlackList.aggiungiBlackList(apiAggiungiBlackListRequest, blackListCallback);
 *     }
 *
 *     public void blackListCallback(boolean success, ApiAggiungiBlackListResponse result, Error error)
 *     {
 *          if (error != null)
 *              showError(error);
 *          else
 *              showResult(result);
 *     }
 * }
 * }</pre>
 */
public final class ControlliSicurezza extends BaseManagement {

    /**
     * Calls from this manager use this context, with the default environment and timeout until the
     * setters change them.
     */
    public ControlliSicurezza(Context context) {
        super(context);
    }

    /**
     * Aggiunge un record di black list per controllare transazioni in ingresso
     *
     * @param apiAggiungiBlackListRequest  {@link ApiAggiungiBlackListRequest}
     * @param apiResponseCallback          {@link ApiResponseCallback}
     */
    @URI(uriName = "/blacklist/aggiungi")
    public void aggiungiBlackList(ApiAggiungiBlackListRequest apiAggiungiBlackListRequest, ApiResponseCallback<ApiAggiungiBlackListResponse> apiResponseCallback) {
        // "aggiungiBlackList" is the Java method name, not the /blacklist/aggiungi path. Together
        // with this array it must match the signature exactly, or getURIByAPI cannot find the
        // method or its @URI value. ApiResponseCallback is listed raw because type arguments are
        // erased at runtime.
        Class[] paramClass = {ApiAggiungiBlackListRequest.class, ApiResponseCallback.class};
        // Timeout and selectedEnvironment are read at call time, so setters used after
        // construction affect the next call. The response class must equal the callback's type
        // argument.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "aggiungiBlackList", paramClass),
                apiAggiungiBlackListRequest, apiResponseCallback, ApiAggiungiBlackListResponse.class);
    }

    /**
     * Rimuove un record di black list per una transazione in ingresso
     *
     * @param apiRimuoviBlackListRequest  {@link ApiRimuoviBlackListRequest}
     * @param apiResponseCallback         {@link ApiResponseCallback}
     */
    @URI(uriName = "/blacklist/rimuovi")
    public void rimuoviBlackList(ApiRimuoviBlackListRequest apiRimuoviBlackListRequest, ApiResponseCallback<ApiRimuoviBlackListResponse> apiResponseCallback) {
        // The path's last segment is "rimuovi", while the method is rimuoviBlackList. Only the
        // Java method name belongs in the string here.
        Class[] paramClass = {ApiRimuoviBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "rimuoviBlackList", paramClass),
                apiRimuoviBlackListRequest, apiResponseCallback, ApiRimuoviBlackListResponse.class);
    }

    /**
     * Controlla se esiste un record di black list per una carta
     *
     * @param apiControllaBlackListRequest  {@link ApiControllaBlackListRequest}
     * @param apiResponseCallback           {@link ApiResponseCallback}
     */
    @URI(uriName = "/blacklist/controlla")
    public void controllaBlackList(ApiControllaBlackListRequest apiControllaBlackListRequest, ApiResponseCallback<ApiControllaBlackListResponse> apiResponseCallback) {
        // The string must be "controllaBlackList", not the /blacklist/controlla segment. The array
        // must list the parameters in declaration order.
        Class[] paramClass = {ApiControllaBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "controllaBlackList", paramClass),
                apiControllaBlackListRequest, apiResponseCallback, ApiControllaBlackListResponse.class);
    }

    /**
     * Genera un report di black list
     *
     * @param apiReportBlackListRequest  {@link ApiReportBlackListRequest}
     * @param apiResponseCallback        {@link ApiResponseCallback}
     */
    @URI(uriName = "/blacklist/reportBlackList")
    public void reportBlackList(ApiReportBlackListRequest apiReportBlackListRequest, ApiResponseCallback<ApiReportBlackListResponse> apiResponseCallback) {
        // Must match reportBlackList(ApiReportBlackListRequest, ApiResponseCallback) to reach
        // /blacklist/reportBlackList.
        Class[] paramClass = {ApiReportBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "reportBlackList", paramClass),
                apiReportBlackListRequest, apiResponseCallback, ApiReportBlackListResponse.class);
    }

    /**
     * Controlla se esiste un'associazione tra un codice fiscale e un pan di carta di credito
     *
     * @param apiControllaEsistenzaCFPanRequest  {@link ApiControllaEsistenzaCFPanRequest}
     * @param apiResponseCallback                {@link ApiResponseCallback}
     */
    @URI(uriName = "/cfpan/controllaEsistenza")
    public void controllaEsistenzaCFPan(ApiControllaEsistenzaCFPanRequest apiControllaEsistenzaCFPanRequest, ApiResponseCallback<ApiControllaEsistenzaCFPanResponse> apiResponseCallback) {
        // This method and the two below live under /cfpan rather than /blacklist. The prefix comes
        // only from each @URI, so moving a method between groups means changing the annotation,
        // not this call.
        Class[] paramClass = {ApiControllaEsistenzaCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "controllaEsistenzaCFPan", paramClass),
                apiControllaEsistenzaCFPanRequest, apiResponseCallback, ApiControllaEsistenzaCFPanResponse.class);
    }

    /**
     * Rimuove un'associazione tra un codice fiscale e un pan di carta di credito
     *
     * @param apiRimuoviCFPanRequest  {@link ApiRimuoviCFPanRequest}
     * @param apiResponseCallback     {@link ApiResponseCallback}
     */
    @URI(uriName = "/cfpan/rimuovi")
    public void rimuoviCFPan(ApiRimuoviCFPanRequest apiRimuoviCFPanRequest, ApiResponseCallback<ApiRimuoviCFPanResponse> apiResponseCallback) {
        // This reaches /cfpan/rimuovi, while rimuoviBlackList reaches /blacklist/rimuovi. The same
        // final segment sits under two prefixes, and the method name is what tells them apart
        // here.
        Class[] paramClass = {ApiRimuoviCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "rimuoviCFPan", paramClass),
                apiRimuoviCFPanRequest, apiResponseCallback, ApiRimuoviCFPanResponse.class);
    }

    /**
     * Genera un report di associazioni tra codice fiscale e pan di carta di credito
     *
     * @param apiReportAssociazioniCFPanRequest  {@link ApiReportAssociazioniCFPanRequest}
     * @param apiResponseCallback                {@link ApiResponseCallback}
     */
    @URI(uriName = "/cfpan/reportAssociazioni")
    public void reportAssociazioniCFPan(ApiReportAssociazioniCFPanRequest apiReportAssociazioniCFPanRequest, ApiResponseCallback<ApiReportAssociazioniCFPanResponse> apiResponseCallback) {
        // Must match reportAssociazioniCFPan(ApiReportAssociazioniCFPanRequest,
        // ApiResponseCallback) to reach /cfpan/reportAssociazioni.
        Class[] paramClass = {ApiReportAssociazioniCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(ControlliSicurezza.class, "reportAssociazioniCFPan", paramClass),
                apiReportAssociazioniCFPanRequest, apiResponseCallback, ApiReportAssociazioniCFPanResponse.class);
    }
}
