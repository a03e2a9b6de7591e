/*
 * Request that names one order by transaction code, sent as codiceTransazione and tagged for the
 * MAC with priority 2, right after the base alias.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiSituazioneOrdineRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    public ApiSituazioneOrdineRequest(String alias, String codTrans) {
        super(alias);
        this.codTrans = codTrans;
    }

    public String getCodTrans() {
        return codTrans;
    }
}
