/*
 * Request model that sends one contract number, as numeroContratto with @MacParameter priority 2,
 * next to the alias in ApiBaseRequest. The value is stored exactly as passed in.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiCancellaContrattoRequest extends ApiBaseRequest {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    public ApiCancellaContrattoRequest(String alias, String nContract) {
        super(alias);
        this.nContract = nContract;

    }

    public String getNContract() {
        return nContract;
    }
}
