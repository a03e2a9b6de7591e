/*
 * Sends recurring charges on contracts set up by first payments: a 3-D Secure pair of nonce then
 * payment, plain and MOTO charges, and the no-show charge. Each method names its own signature to
 * ApiUtils.getURIByAPI for its @URI path, then passes everything to ApiRequestUtils.doRequest with
 * the inherited context, timeout and environment. Only creaNoncePagamentoRicorrente3DS keeps
 * state: it saves its callback and sets the static ricorrenze before sending. That static instance
 * is what CREATOR gives back, since parceling writes and reads nothing.
 */
package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoNoShowRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoNoShowResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per i pagamenti ricorrenti sui contratti creati dai primi pagamenti.
 */
public final class Ricorrenze extends BaseManagement implements Parcelable {

    /**
     * Holds the instance that last asked for a nonce: Activity3DSecure gets it back through the
     * Parcelable extra, as FrontOffice does for its activities.
     */
    public static Ricorrenze ricorrenze;

    /**
     * The only callback field, set by creaNoncePagamentoRicorrente3DS. It stays on the object, so
     * it is still reachable after the object is passed through a parcel.
     */
    public ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> creaNoncePagamentoRicorrente3DSCallback;

    /**
     * Every request reads context, timeout and selectedEnvironment, inherited from BaseManagement.
     */
    public Ricorrenze(Context context) {
        super(context);
    }

    /**
     * Unused by CREATOR, which does not read the parcel.
     */
    protected Ricorrenze(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Ricorrenze> CREATOR = new Parcelable.Creator<Ricorrenze>() {

        // Non viene letto nulla dal Parcel: si restituisce l'ultima istanza che ha richiesto un nonce
        @Override
        public Ricorrenze createFromParcel(Parcel source) {
            // The very object that last called creaNoncePagamentoRicorrente3DS, or null if the
            // static field is still unset.
            return ricorrenze;
        }

        @Override
        public Ricorrenze[] newArray(int size) {
            // An array of nulls of the requested size.
            return new Ricorrenze[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing: the instance is handed over by the static reference, not by its contents.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Crea il nonce per un pagamento ricorrente 3-D Secure
     *
     * @param apiCreaNoncePagamentoRicorrente3DSRequest {@link ApiCreaNoncePagamentoRicorrente3DSRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/creaNoncePagamentoRicorrente3DS")
    public void creaNoncePagamentoRicorrente3DS(ApiCreaNoncePagamentoRicorrente3DSRequest apiCreaNoncePagamentoRicorrente3DSRequest, ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> apiResponseCallback) {
        // Set before the request so the field holds this call's callback by the time doRequest
        // finishes.
        this.creaNoncePagamentoRicorrente3DSCallback = apiResponseCallback;
        // Overwritten by each nonce call, so with two Ricorrenze objects in flight the parcel
        // resolves to the later one.
        Ricorrenze.ricorrenze = this;
        // Class array, class and name together point at this method's @URI; they must follow any
        // change to its signature.
        Class[] paramClass = {ApiCreaNoncePagamentoRicorrente3DSRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Ricorrenze.class, "creaNoncePagamentoRicorrente3DS", paramClass),
                apiCreaNoncePagamentoRicorrente3DSRequest, apiResponseCallback, ApiCreaNoncePagamentoRicorrente3DSResponse.class);
    }

    /**
     * Pagamento ricorrente 3-D Secure con il nonce ottenuto
     *
     * @param apiPagamentoRicorrente3DSRequest {@link ApiPagamentoRicorrente3DSRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/pagamentoRicorrente3DS")
    public void pagamentoRicorrente3DS(ApiPagamentoRicorrente3DSRequest apiPagamentoRicorrente3DSRequest, ApiResponseCallback<ApiPagamentoRicorrente3DSResponse> apiResponseCallback) {
        // Unlike its nonce step it stores nothing, so the callback given here only reaches
        // doRequest.
        Class[] paramClass = {ApiPagamentoRicorrente3DSRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrente3DS", paramClass),
                apiPagamentoRicorrente3DSRequest, apiResponseCallback, ApiPagamentoRicorrente3DSResponse.class);
    }

    /**
     * Pagamento ricorrente su un contratto
     *
     * @param apiPagamentoRicorrenteRequest {@link ApiPagamentoRicorrenteRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/pagamentoRicorrente")
    public void pagamentoRicorrente(ApiPagamentoRicorrenteRequest apiPagamentoRicorrenteRequest, ApiResponseCallback<ApiPagamentoRicorrenteResponse> apiResponseCallback) {
        // Takes no nonce and touches no shared state.
        Class[] paramClass = {ApiPagamentoRicorrenteRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrente", paramClass),
                apiPagamentoRicorrenteRequest, apiResponseCallback, ApiPagamentoRicorrenteResponse.class);
    }

    /**
     * Pagamento ricorrente MOTO su un contratto
     *
     * @param apiPagamentoRicorrenteMOTORequest {@link ApiPagamentoRicorrenteMOTORequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/pagamentoRicorrenteMOTO")
    public void pagamentoRicorrenteMOTO(ApiPagamentoRicorrenteMOTORequest apiPagamentoRicorrenteMOTORequest, ApiResponseCallback<ApiPagamentoRicorrenteMOTOResponse> apiResponseCallback) {
        // The MOTO variant differs only in its request and response classes and its method name.
        Class[] paramClass = {ApiPagamentoRicorrenteMOTORequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoRicorrenteMOTO", paramClass),
                apiPagamentoRicorrenteMOTORequest, apiResponseCallback, ApiPagamentoRicorrenteMOTOResponse.class);
    }

    /**
     * Addebito no-show su un contratto
     *
     * @param apiPagamentoNoShowRequest {@link ApiPagamentoNoShowRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/recurring/pagamentoNoShow")
    public void pagamentoNoShow(ApiPagamentoNoShowRequest apiPagamentoNoShowRequest, ApiResponseCallback<ApiPagamentoNoShowResponse> apiResponseCallback) {
        Class[] paramClass = {ApiPagamentoNoShowRequest.class, ApiResponseCallback.class};
        // The response class passed last, ApiPagamentoNoShowResponse, is the type the reply is
        // read into and matches the callback's type argument.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(Ricorrenze.class, "pagamentoNoShow", paramClass),
                apiPagamentoNoShowRequest, apiResponseCallback, ApiPagamentoNoShowResponse.class);
    }
}
