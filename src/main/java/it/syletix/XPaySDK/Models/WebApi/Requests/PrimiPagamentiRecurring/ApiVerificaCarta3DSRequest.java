/*
 * Carries a nonce in place of card data, with contract number, group code, contract expiry, mail,
 * description and tax code. Only xpayNonce is tagged with MacParameter, at priority 2. Every other
 * field gets its JSON key from Gson's SerializedName but stays untagged. The constructor stores
 * its arguments as given, except the contract expiry Date, which becomes dd/MM/yyyy text.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Verifica carta recurring 3DS
 */
public class ApiVerificaCarta3DSRequest extends ApiBaseRequest {

    @SerializedName("xpayNonce")
    @MacParameter(priority = 2)
    private String nonce;

    @SerializedName("numeroContratto")
    private String nContract;

    @SerializedName("codiceGruppo")
    private String groupCode;

    @SerializedName("scadenzaContratto")
    private String contractExpire;

    @SerializedName("mail")
    private String email;

    @SerializedName("descrizione")
    private String description;

    @SerializedName("codiceFiscale")
    private String taxCode;

    /**
     * The codiceFiscale parameter is stored in taxCode and sent under the codiceFiscale key.
     */
    public ApiVerificaCarta3DSRequest(String alias, String nonce, String nContract, String groupCode, Date contractExpires, String email, String description, String codiceFiscale) {
        super(alias);
        this.nonce = nonce;
        this.nContract = nContract;
        this.groupCode = groupCode;
        // Formatted in the default time zone by a new SimpleDateFormat, so no formatter's mutable
        // state is shared between threads.
        this.contractExpire = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = codiceFiscale;
    }

    public String getNonce() {
        return nonce;
    }

    public String getNContract() {
        return nContract;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getContractExpire() {
        return contractExpire;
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
