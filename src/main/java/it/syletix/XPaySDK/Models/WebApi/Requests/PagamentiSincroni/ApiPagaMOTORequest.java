/*
 * Holds a synchronous card payment request: transaction code, card number, expiry, CVV, amount and
 * currency, plus mail, name and surname values. Gson's SerializedName maps each field to its JSON
 * key. The six payment fields carry MacParameter priorities 2 through 7 in declaration order,
 * while mail, nome and cognome are untagged. The constructor fills everything once from its
 * arguments and the Card. No setters exist, so the getters only read those values back.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagaMOTORequest extends ApiBaseRequest{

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

    @SerializedName("importo")
    @MacParameter(priority = 6)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 7)
    private int currency;

    /**
     * The three contact fields are stored exactly as passed, with no check, so null or empty
     * values go through unchanged.
     */
    @SerializedName("mail")
    private String email;

    @SerializedName("nome")
    private String name;

    @SerializedName("cognome")
    private String surname;

    public ApiPagaMOTORequest(String alias, String codTrans, Card _card, long amount, int currency, String email, String name, String surname) {
        super(alias);
        this.codTrans = codTrans;
        // Card values are read once through the getters; a null _card throws NullPointerException
        // after super(alias) has already run.
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        this.amount = amount;
        this.currency = currency;
        this.email = email;
        this.name = name;
        this.surname = surname;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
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

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

}
