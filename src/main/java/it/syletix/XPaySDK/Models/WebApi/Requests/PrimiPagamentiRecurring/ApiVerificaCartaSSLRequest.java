/*
 * Carries raw card data, meaning card number, expiry and CVV, with contract number, group code,
 * contract expiry, mail, description and tax code. It has no amount, currency or transaction code.
 * Gson's SerializedName maps each field to its JSON key. Only pan, scadenza and cvv carry
 * MacParameter priorities, 2, 3 and 4, matching the card-only nonce request, while the contract
 * and contact fields are untagged. The constructor fills every field once, and the getters only
 * read them back.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiVerificaCartaSSLRequest extends ApiBaseRequest{

    @SerializedName("pan")
    @MacParameter(priority = 2)
    private String pan;

    @SerializedName("scadenza")
    @MacParameter(priority = 3)
    private String expire;

    @SerializedName("cvv")
    @MacParameter(priority = 4)
    private String cvc;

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

    public ApiVerificaCartaSSLRequest(String alias, Card _card, String nContract, String groupCode, Date contractExpires,
                                      String email, String description, String codiceFiscale) {

        super(alias);
        // Card values are read first; a null _card throws NullPointerException right after
        // super(alias).
        this.pan = _card.getPan();
        this.expire = _card.getExpire();
        this.cvc = _card.getCvc();
        this.nContract = nContract;
        this.groupCode = groupCode;
        // Rendered as dd/MM/yyyy in the default time zone by a fresh SimpleDateFormat, so no
        // formatter state is shared between threads.
        this.contractExpire = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        // The codiceFiscale argument lands in taxCode, which is written back out under the
        // codiceFiscale key.
        this.taxCode = codiceFiscale;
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
