/*
 * Holds a contract-based payment request that sends raw card data. It carries contract number,
 * group code, transaction code, amount, currency, card number, CVV and expiry, plus contract
 * expiry, mail, description and tax code. Gson's SerializedName maps each field to its JSON key.
 * MacParameter priorities run from 2 to 8 over numeroContratto, codiceTransazione, importo,
 * divisa, pan, cvv and scadenza. So cvv (7) comes before scadenza (8), the reverse of the
 * synchronous payment requests. The constructor sets everything once and converts the contract
 * expiry Date to text.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPrimoPagamentoMOTORequest extends ApiBaseRequest{

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("codiceGruppo")
    private String groupCode;

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;

    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;

    @SerializedName("pan")
    @MacParameter(priority = 6)
    private String pan;

    @SerializedName("cvv")
    @MacParameter(priority = 7)
    private String cvc;

    @SerializedName("scadenza")
    @MacParameter(priority = 8)
    private String expire;

    /**
     * Stored as a String so Gson writes the formatted text unchanged instead of applying its own
     * Date handling.
     */
    @SerializedName("scadenzaContratto")
    private String contractExpires;

    @SerializedName("mail")
    private String email;

    @SerializedName("descrizione")
    private String description;

    @SerializedName("codiceFiscale")
    private String taxCode;

    public ApiPrimoPagamentoMOTORequest(String alias, String nContract, String groupCode, String codTrans, long amount, int currency, Card _card, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nContract = nContract;
        this.groupCode = groupCode;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        // Card values are read once here; a null _card throws NullPointerException after the
        // fields above are already set.
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        // Formats as dd/MM/yyyy in the default time zone. A new SimpleDateFormat is made on each
        // call so its mutable internal state is never shared between threads.
        this.contractExpires = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = taxCode;
    }

    public String getNContract() {
        return nContract;
    }

    public String getGroupCode() {
        return groupCode;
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

    public String getContractExpires() {
        return contractExpires;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getPan() {
        return pan;
    }

    public String getCvc() {
        return cvc;
    }

    public String getExpire() {
        return expire;
    }

}
