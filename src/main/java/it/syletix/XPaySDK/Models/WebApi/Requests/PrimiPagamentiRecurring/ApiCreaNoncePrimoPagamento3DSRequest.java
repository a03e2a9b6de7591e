/*
 * Builds the request that sends card number, expiry, CVV, transaction code, currency and amount to
 * get a nonce, with a fixed result URL. Gson's SerializedName supplies each JSON key. Only
 * codiceTransazione, divisa and importo carry MacParameter priorities, 2, 3 and 4, while pan,
 * scadenza and cvv are sent untagged. The constructor copies the Card's values once, and the
 * getters expose only the three tagged values.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiCreaNoncePrimoPagamento3DSRequest extends ApiBaseRequest {

    @SerializedName("pan")
    private String pan;

    @SerializedName("scadenza")
    private String expire;

    @SerializedName("cvv")
    private String cvc;

    //parametri per calcolo MAC
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;

    @SerializedName("divisa")
    @MacParameter(priority = 3)
    private int currency;

    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;

    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;

    @SerializedName("urlNotifica")
    private String notificationUrl;

    public ApiCreaNoncePrimoPagamento3DSRequest(String alias, Card _card, long amount, int currency , String codTrans) {
        super(alias);
        // A null _card throws NullPointerException here, after the base constructor has already
        // run.
        pan = _card.getPan();
        expire = _card.getExpire();
        cvc = _card.getCvc();
        this.amount = amount;
        this.currency = currency;
        this.codTrans = codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCodTrans() {
        return codTrans;
    }

}
