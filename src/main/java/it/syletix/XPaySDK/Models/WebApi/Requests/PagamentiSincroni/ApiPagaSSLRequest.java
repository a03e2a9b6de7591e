/*
 * Describes a synchronous card payment request that holds only the transaction code, card number,
 * expiry, CVV, amount and currency. Gson's SerializedName gives each field its JSON key, and every
 * field also carries a MacParameter priority, 2 through 7 in declaration order. Values are set
 * once by the constructor and exposed through read-only getters.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagaSSLRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;

    @SerializedName("pan")
    @MacParameter(priority = 3)
    private String pan;

    @SerializedName("scadenza")
    @MacParameter(priority = 4)
    private String expire;

    @SerializedName("cvv")
    @MacParameter(priority = 5)
    private String cvc;

    /**
     * Here importo (6) precedes divisa (7). In the nonce requests it is the other way round, with
     * divisa at 3 and importo at 4, so keep each class's numbers when copying fields across.
     */
    @SerializedName("importo")
    @MacParameter(priority = 6)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 7)
    private int currency;

    public ApiPagaSSLRequest(String alias, String codTrans, Card _card, long amount, int currency) {
        super(alias);
        this.codTrans = codTrans;
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        this.amount = amount;
        this.currency = currency;
    }

    public String getCodTrans() {
        return codTrans;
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

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

}
