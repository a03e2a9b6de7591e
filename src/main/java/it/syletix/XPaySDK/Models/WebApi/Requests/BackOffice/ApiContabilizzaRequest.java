/*
 * Request with a transaction code, currency and amount, sent as codiceTransazione, divisa and
 * importo. These fields are tagged for the MAC with priorities 2 to 4, between the alias (1) and
 * the time stamp (100000) of ApiBaseRequest.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiContabilizzaRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    @MacParameter(priority = 3)
    @SerializedName("divisa")
    private int currency;

    @MacParameter(priority = 4)
    @SerializedName("importo")
    private int amount;

    /**
     * Takes amount before currency, the reverse of ApiStornaRequest's constructor.
     */
    public ApiContabilizzaRequest(String alias, String codTrans, int amount, int currency) {
        super(alias);
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCodTrans() {
        return codTrans;
    }
}
