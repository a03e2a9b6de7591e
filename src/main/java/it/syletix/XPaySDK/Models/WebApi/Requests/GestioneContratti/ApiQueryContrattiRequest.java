/*
 * Carries a contract number, a tax code and a registration date range next to the alias from
 * ApiBaseRequest. The fields carry @MacParameter priorities 2 to 5, and the JSON keys and
 * priorities are the same as in ApiDettagliContrattoRequest.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiQueryContrattiRequest extends ApiBaseRequest {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("codiceFiscale")
    @MacParameter(priority = 3)
    private String taxCode;

    /**
     * Both dates are plain strings passed in by the caller. No Date is parsed or formatted on the
     * way in.
     */
    @SerializedName("dataRegistrazioneDa")
    @MacParameter(priority = 4)
    private String dRegistrationFrom;

    @SerializedName("dataRegistrazioneA")
    @MacParameter(priority = 5)
    private String dRegistrationTo;

    /**
     * Stores the arguments unchanged; no field is validated and no date order is checked.
     */
    public ApiQueryContrattiRequest(String alias, String nContract, String taxCode, String dRegistrationFrom, String dRegistrationTo) {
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
