/*
 * Carries a contract number, a tax code and a registration date range next to the alias from
 * ApiBaseRequest. All four fields are marked @MacParameter with priorities 2 to 5. Fields, JSON
 * keys and priorities match ApiQueryContrattiRequest exactly.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiDettagliContrattoRequest extends ApiBaseRequest {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("codiceFiscale")
    @MacParameter(priority = 3)
    private String taxCode;

    /**
     * Both range ends are strings the caller has already formatted, and they are sent as given.
     * Unlike ContractPOS, no Date is formatted here.
     */
    @SerializedName("dataRegistrazioneDa")
    @MacParameter(priority = 4)
    private String dRegistrationFrom;

    @SerializedName("dataRegistrazioneA")
    @MacParameter(priority = 5)
    private String dRegistrationTo;

    /**
     * Stores the four values unchecked, so nothing here enforces that the from date precedes the
     * to date or that any field is present.
     */
    public ApiDettagliContrattoRequest(String alias, String nContract, String taxCode, String dRegistrationFrom, String dRegistrationTo) {
        super(alias);
        this.nContract = nContract;
        this.taxCode = taxCode;
        this.dRegistrationFrom = dRegistrationFrom;
        this.dRegistrationTo = dRegistrationTo;
    }

    public String getDRegistrationTo() {
        return dRegistrationTo;
    }

    public String getDRegistrationFrom() {
        return dRegistrationFrom;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getNContract() {
        return nContract;
    }
}
