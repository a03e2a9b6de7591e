/*
 * Holds a payment request that identifies the card by a nonce rather than card data. It also
 * carries contract number, group code, transaction code, amount, currency and contract details.
 * Gson's SerializedName maps each field to its JSON key. numeroContratto, codiceTransazione,
 * importo, divisa and xpayNonce carry MacParameter priorities 2 to 6; group code, contract expiry,
 * mail, description and tax code are untagged. The constructor stores the arguments as given,
 * except the contract expiry Date, which it turns into text.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPrimoPagamento3DSRequest extends ApiBaseRequest{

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

    @SerializedName("xpayNonce")
    @MacParameter(priority = 6)
    private String nonce;

    /**
     * Held as a String, so Gson writes the formatted text unchanged instead of applying its own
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

    public ApiPrimoPagamento3DSRequest(String alias, String nContract, String groupCode, String codTrans, long amount, int currency, String nonce, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nContract = nContract;
        this.groupCode = groupCode;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.nonce = nonce;
        // The dd/MM/yyyy pattern writes a two-digit day, a two-digit month and a four-digit year,
        // slash-separated, in the default time zone. A new formatter per call keeps
        // SimpleDateFormat's mutable internal state from being shared between threads.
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

    public String getNonce() {
        return nonce;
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

}
