/*
 * Carries a synchronous card payment request that adds four caller-supplied values, eci, xid, cavv
 * and ppo, to the transaction code, card, amount and currency fields. Each field gets its JSON key
 * from Gson's SerializedName. All ten fields are tagged with MacParameter priorities, running
 * without gaps from 2 for codiceTransazione to 11 for ppo. The object is filled once in the
 * constructor and only read afterwards through getters.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagaMPIRequest extends ApiBaseRequest {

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
     * eci, xid, cavv and ppo are taken verbatim from the caller; this class neither validates nor
     * transforms them, and a null is stored as null.
     */
    @SerializedName("eci")
    @MacParameter(priority = 8)
    private String eci;

    @SerializedName("xid")
    @MacParameter(priority = 9)
    private String xid;

    @SerializedName("cavv")
    @MacParameter(priority = 10)
    private String cavv;

    @SerializedName("ppo")
    @MacParameter(priority = 11)
    private String ppo;

    /**
     * Card values are copied once; a null _card throws NullPointerException after super(alias) has
     * run.
     */
    public ApiPagaMPIRequest(String alias, String codTrans, Card _card, long amount, int currency, String eci, String xid, String cavv, String ppo) {
        super(alias);

        this.codTrans = codTrans;
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        this.amount = amount;
        this.currency = currency;
        this.eci = eci;
        this.xid = xid;
        this.cavv = cavv;
        this.ppo = ppo;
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

    public String getEci() {
        return eci;
    }

    public String getXid() {
        return xid;
    }

    public String getCavv() {
        return cavv;
    }

    public String getPpo() {
        return ppo;
    }

}
