/*
 * Request with a transaction code, currency and amount, the last two as ints, sent as
 * codiceTransazione, divisa and importo and tagged for the MAC with priorities 2 to 4.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiStornaRequest extends ApiBaseRequest {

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
     * Takes currency before amount, so swapped int arguments still compile.
     */
    public ApiStornaRequest(String alias, String codTrans, int currency, int amount) {
        super(alias);
        this.codTrans = codTrans;
        this.currency = currency;
        this.amount = amount;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public int getCurrency() {
        return currency;
    }

    public int getAmount() {
        return amount;
    }
}
