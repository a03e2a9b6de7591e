/*
 * Builds the request that sends only card number, expiry and CVV, with the alias passed to the
 * base class, to get a nonce, plus a fixed result URL. Unlike the payment nonce requests, here the
 * card fields themselves carry MacParameter priorities 2, 3 and 4. No amount, currency or
 * transaction code is sent.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiCreaNonceVerificaCartaRequest extends ApiBaseRequest {

    @SerializedName("pan")
    @MacParameter(priority = 2)
    private String pan;

    @SerializedName("scadenza")
    @MacParameter(priority = 3)
    private String expire;

    @SerializedName("cvv")
    @MacParameter(priority = 4)
    private String cvc;

    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;

    public ApiCreaNonceVerificaCartaRequest(String alias, Card _card) {
        super(alias);
        pan = _card.getPan();
        expire = _card.getExpire();
        cvc = _card.getCvc();
    }

    public String getPan() {
        return pan;
    }

    public String getExpire() {
        return expire;
    }

    public String getCvc() {
        return cvc;
    }

}
