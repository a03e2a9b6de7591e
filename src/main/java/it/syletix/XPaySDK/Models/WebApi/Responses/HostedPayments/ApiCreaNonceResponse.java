package it.syletix.XPaySDK.Models.WebApi.Responses.HostedPayments;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

/**
 * This class represents the structure of the response that Nexi returns
 * for a request that generates a nonce
 * that can be used for a payment with the Hosted Payments method
 * */
public class ApiCreaNonceResponse extends ApiBaseResponse {
 
    /**
     * Only the nonce carries a MAC priority here. The html field has none.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 3)
    private String nonce;

    /**
     * The constructor does not set this field, so it stays null unless Gson fills it from the
     * "html" key.
     */
    @SerializedName("html")
    private String htmlFromApi;
    
    /**
     * nonce comes before mac, so the argument order differs from the base constructor's.
     */
    public ApiCreaNonceResponse(String result, String operationId, String timeStamp, String nonce, String mac) {
        super(result, operationId, timeStamp, mac);
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public String getHtmlFromApi() {
        return htmlFromApi;
    }
}
