/*
 * Holds a contract-based payment request that sends raw card data. It carries contract number,
 * group code, transaction code, amount, currency, card number, CVV and expiry, plus contract
 * expiry, mail, description and tax code. Its JSON keys, MacParameter priorities and constructor
 * match ApiPrimoPagamentoMOTORequest field for field, so both produce the same keys and tags for
 * the same arguments. Priorities 2 to 8 cover numeroContratto, codiceTransazione, importo, divisa,
 * pan, cvv and scadenza, with cvv ahead of scadenza. Values are set once and only read afterwards.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPrimoPagamentoSSLRequest extends ApiBaseRequest{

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
     * Kept as a String so Gson writes the formatted text as is rather than serializing a Date
     * itself.
     */
    @SerializedName("scadenzaContratto")
    private String contractExpires;

    @SerializedName("mail")
    private String email;

    @SerializedName("descrizione")
    private String description;

    @SerializedName("codiceFiscale")
    private String taxCode;

    public ApiPrimoPagamentoSSLRequest(String alias, String nContract, String groupCode, String codTrans, long amount, int currency, Card _card, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nContract = nContract;
        this.groupCode = groupCode;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        // Card values are copied once; a null _card throws NullPointerException after the contract
        // and amount fields are already assigned.
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        // Produces dd/MM/yyyy in the default time zone. Each call builds its own SimpleDateFormat,
        // so no mutable formatter state is shared across threads.
        this.contractExpires = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = taxCode;
    }

    public String getNContract() {
        return nContract;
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

    public String getGroupCode() {
        return groupCode;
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
