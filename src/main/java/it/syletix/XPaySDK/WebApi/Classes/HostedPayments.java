package it.syletix.XPaySDK.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.syletix.XPaySDK.WebApi.Annotations.URI;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;
import it.syletix.XPaySDK.WebApi.Utils.ApiUtils;

/**
 * Classe per i pagamenti hosted: il nonce della carta, con l'eventuale verifica 3-D Secure.
 */
public final class HostedPayments extends BaseManagement implements Parcelable {

    /**
     * Holds the instance that last asked for a nonce: Activity3DSecure gets it back through the
     * Parcelable extra, as FrontOffice does for its activities.
     */
    public static HostedPayments hostedPayments;

    public ApiResponseCallback<ApiCreaNonceResponse> creaNonceResponseApiResponseCallback;

    public HostedPayments(Context context) {
        super(context);
    }

    protected HostedPayments(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<HostedPayments> CREATOR = new Parcelable.Creator<HostedPayments>() {

        // Non viene letto nulla dal Parcel: si restituisce l'ultima istanza che ha richiesto un nonce
        @Override
        public HostedPayments createFromParcel(Parcel source) {
            return hostedPayments;
        }

        @Override
        public HostedPayments[] newArray(int size) {
            return new HostedPayments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Crea il nonce di pagamento di una carta. Se la carta richiede la verifica 3-D Secure la
     * pagina viene aperta in Activity3DSecure e l'esito arriva al callback.
     *
     * @param apiCreaNonceRequest {@link ApiCreaNonceRequest}
     * @param apiResponseCallback {@link ApiResponseCallback}
     */
    @URI(uriName = "/hostedPayments/creaNonce")
    public void creaNonce(ApiCreaNonceRequest apiCreaNonceRequest, ApiResponseCallback<ApiCreaNonceResponse> apiResponseCallback) {
        this.creaNonceResponseApiResponseCallback = apiResponseCallback;
        HostedPayments.hostedPayments = this;
        Class[] paramClass = {ApiCreaNonceRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment,
                ApiUtils.getURIByAPI(HostedPayments.class, "creaNonce", paramClass),
                apiCreaNonceRequest, apiResponseCallback, ApiCreaNonceResponse.class);
    }
}
