/*
 * Sends the first-payment and card-check calls that set up recurring payments. Each public method
 * lists its own parameter types so ApiUtils.getURIByAPI can reach that method's @URI path. It then
 * hands request, callback and response class to ApiRequestUtils.doRequest with the context,
 * timeout and environment inherited from BaseManagement. The two nonce methods also keep their
 * callback in a field and first publish this instance in the static field. The Parcelable side
 * carries no data: writeToParcel writes nothing and CREATOR returns whatever the static field
 * holds, so a parcel passes a reference to the last nonce caller rather than a copy.
 */
package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCarta3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCartaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCarta3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCartaSSLResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per i primi pagamenti e le verifiche carta che creano un contratto per i pagamenti ricorrenti.
 */
public final class PrimiPagamentiRecurring extends BaseManagement implements Parcelable {

    /**
     * Holds the instance that last asked for a nonce: Activity3DSecure gets it back through the
     * Parcelable extra, as FrontOffice does for its activities.
     */
    public static PrimiPagamentiRecurring primiPagamentiRecurring;

    /**
     * Set by creaNoncePrimoPagamento3DS just before its request. Because the object itself travels
     * through the parcel, whoever unparcels it can still reach this callback. A later call on the
     * same instance overwrites it.
     */
    public ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> creaNoncePrimoPagamento3DSCallback;
    /**
     * Kept apart from the field above, so a card-check nonce does not overwrite the first-payment
     * callback, although both nonce methods share the one static instance.
     */
    public ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> creaNonceVerificaCartaResponseApiResponseCallback;

    /**
     * context, timeout and selectedEnvironment, read by every call below, are inherited from
     * BaseManagement.
     */
    public PrimiPagamentiRecurring(Context context) {
        super(context);
    }

    /**
     * Required by the Parcelable pattern, but CREATOR does not call it, since nothing is read back
     * from a parcel.
     */
    protected PrimiPagamentiRecurring(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PrimiPagamentiRecurring> CREATOR = new Parcelable.Creator<PrimiPagamentiRecurring>() {

        // Non viene letto nulla dal Parcel: si restituisce l'ultima istanza che ha richiesto un nonce
        @Override
        public PrimiPagamentiRecurring createFromParcel(Parcel source) {
            // Null until something assigns the static field, which in this file only the two nonce
            // methods do; otherwise the same object with its callbacks.
            return primiPagamentiRecurring;
        }

        @Override
        public PrimiPagamentiRecurring[] newArray(int size) {
            // Elements start null; the array only gives Android a typed container.
            return new PrimiPagamentiRecurring[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are carried.
        return 0;
    }

    /**
     * Empty, matching createFromParcel, which reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Crea il nonce per un primo pagamento 3-D Secure
     *
     * @param apiCreaNoncePrimoPagamento3DSRequest {@link ApiCreaNoncePrimoPagamento3DSRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/creaNoncePrimoPagamento3DS")
    public void creaNoncePrimoPagamento3DS(ApiCreaNoncePrimoPagamento3DSRequest apiCreaNoncePrimoPagamento3DSRequest, ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> apiResponseCallback) {
        // Stored before doRequest is called, so the field already holds this call's callback
        // whenever the request completes.
        this.creaNoncePrimoPagamento3DSCallback = apiResponseCallback;
        // Replaces any earlier instance: if two PrimiPagamentiRecurring objects ask for nonces, a
        // parcel afterwards yields only the second.
        PrimiPagamentiRecurring.primiPagamentiRecurring = this;
        // These types, the class and the name string together identify this very method, whose
        // @URI holds the path. Renaming it or changing a parameter type means updating them by
        // hand.
        Class[] paramClass = {ApiCreaNoncePrimoPagamento3DSRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "creaNoncePrimoPagamento3DS", paramClass),
                apiCreaNoncePrimoPagamento3DSRequest, apiResponseCallback, ApiCreaNoncePrimoPagamento3DSResponse.class);
    }

    /**
     * Primo pagamento 3-D Secure con il nonce ottenuto
     *
     * @param apiPrimoPagamento3DSRequest {@link ApiPrimoPagamento3DSRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/primoPagamento3DS")
    public void primoPagamento3DS(ApiPrimoPagamento3DSRequest apiPrimoPagamento3DSRequest, ApiResponseCallback<ApiPrimoPagamento3DSResponse> apiResponseCallback) {
        // No field or static assignment here: the callback travels only through doRequest, so this
        // call leaves the shared instance as it was.
        Class[] paramClass = {ApiPrimoPagamento3DSRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamento3DS", paramClass),
                apiPrimoPagamento3DSRequest, apiResponseCallback, ApiPrimoPagamento3DSResponse.class);
    }

    /**
     * Primo pagamento MOTO
     *
     * @param apiPrimoPagamentoMOTORequest {@link ApiPrimoPagamentoMOTORequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/primoPagamentoMOTO")
    public void primoPagamentoMOTO(ApiPrimoPagamentoMOTORequest apiPrimoPagamentoMOTORequest, ApiResponseCallback<ApiPrimoPagamentoMOTOResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPrimoPagamentoMOTORequest.class, ApiResponseCallback.class};
        // The last argument tells doRequest which class the reply is read into; it pairs with the
        // callback's type argument, here ApiPrimoPagamentoMOTOResponse.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamentoMOTO", paramClass),
                apiPrimoPagamentoMOTORequest, apiResponseCallback, ApiPrimoPagamentoMOTOResponse.class);
    }

    /**
     * Primo pagamento SSL
     *
     * @param apiPrimoPagamentoSSLRequest {@link ApiPrimoPagamentoSSLRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/primoPagamentoSSL")
    public void primoPagamentoSSL(ApiPrimoPagamentoSSLRequest apiPrimoPagamentoSSLRequest, ApiResponseCallback<ApiPrimoPagamentoSSLResponse> apiResponseCallback) {
        // Needs no nonce and sets no shared state, unlike the 3DS first payment.
        Class[] paramClass = {ApiPrimoPagamentoSSLRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "primoPagamentoSSL", paramClass),
                apiPrimoPagamentoSSLRequest, apiResponseCallback, ApiPrimoPagamentoSSLResponse.class);
    }

    /**
     * Crea il nonce per la verifica di una carta
     *
     * @param apiCreaNonceVerificaCartaRequest {@link ApiCreaNonceVerificaCartaRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/creaNonceVerificaCarta")
    public void creaNonceVerificaCarta(ApiCreaNonceVerificaCartaRequest apiCreaNonceVerificaCartaRequest, ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> apiResponseCallback) {
        // Its own callback field, leaving creaNoncePrimoPagamento3DSCallback as it was.
        this.creaNonceVerificaCartaResponseApiResponseCallback = apiResponseCallback;
        // Shares the static slot with creaNoncePrimoPagamento3DS, so whichever nonce method ran
        // last decides what CREATOR returns.
        PrimiPagamentiRecurring.primiPagamentiRecurring = this;
        Class[] paramClass = {ApiCreaNonceVerificaCartaRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "creaNonceVerificaCarta", paramClass),
                apiCreaNonceVerificaCartaRequest, apiResponseCallback, ApiCreaNonceVerificaCartaResponse.class);
    }

    /**
     * Verifica 3-D Secure di una carta con il nonce ottenuto
     *
     * @param apiVerificaCarta3DSRequest {@link ApiVerificaCarta3DSRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/verificaCarta3DS")
    public void verificaCarta3DS(ApiVerificaCarta3DSRequest apiVerificaCarta3DSRequest, ApiResponseCallback<ApiVerificaCarta3DSResponse> apiResponseCallback) {
        // Per its Javadoc it uses the nonce from creaNonceVerificaCarta; nothing here checks it,
        // so that order is left to the caller.
        Class[] paramClass = {ApiVerificaCarta3DSRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "verificaCarta3DS", paramClass),
                apiVerificaCarta3DSRequest, apiResponseCallback, ApiVerificaCarta3DSResponse.class);
    }

    /**
     * Verifica SSL di una carta
     *
     * @param apiVerificaCartaSSLRequest {@link ApiVerificaCartaSSLRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/verificaCartaSSL")
    public void verificaCartaSSL(ApiVerificaCartaSSLRequest apiVerificaCartaSSLRequest, ApiResponseCallback<ApiVerificaCartaSSLResponse> apiResponseCallback) {
        // Like verificaCarta3DS it only forwards to doRequest; no field is touched.
        Class[] paramClass = {ApiVerificaCartaSSLRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(PrimiPagamentiRecurring.class, "verificaCartaSSL", paramClass),
                apiVerificaCartaSSLRequest, apiResponseCallback, ApiVerificaCartaSSLResponse.class);
    }
}
