/*
 * Builds the request that sends card number, expiry, CVV, transaction code, currency and amount to
 * get a nonce, with a fixed result URL and an optional notification URL. Gson's SerializedName
 * gives each field its JSON key. Only codTrans, currency and amount carry MacParameter priorities,
 * 2, 3 and 4; the card fields are untagged. The constructors copy the Card's values once, so later
 * reassignments inside the Card do not reach this request. getCustomSerializer names the
 * serializer entry for this request type.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.HostedPayments;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.Utils.Serializers.SerializerEnum;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiCreaNonceRequest extends ApiBaseRequest {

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

    public ApiCreaNonceRequest(String alias, Card _card, long amount, int currency , String codTrans) {
        super(alias);
        pan = _card.getPan();
        expire = _card.getExpire();
        cvc = _card.getCvc();
        this.amount = amount;
        this.currency = currency;
        this.codTrans = codTrans;
    }

    public ApiCreaNonceRequest(String alias, Card _card, long amount, int currency , String codTrans, String notificationUrl)
    {
        // Chaining to the five-argument constructor sets the card, amount, currency and code
        // first, so only the notification URL is added here.
        this(alias, _card, amount, currency, codTrans);
        this.notificationUrl = notificationUrl;
    }

    @Override
    public SerializerEnum getCustomSerializer() {
        return SerializerEnum.CREA_NONCE_SERIALIZER;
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
