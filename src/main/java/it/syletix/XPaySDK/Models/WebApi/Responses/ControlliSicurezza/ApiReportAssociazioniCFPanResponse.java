/*
 * Response to the CF/PAN association report: Gson turns the JSON array associazioni into
 * CFPanAssociation objects, each with tax code, PAN hash and group code.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>report associazioni CF/PAN</i>.
 */
public class ApiReportAssociazioniCFPanResponse extends ApiBaseResponse {

    @SerializedName("associazioni")
    private CFPanAssociation[] associations;

    public ApiReportAssociazioniCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Null when the reply has no associazioni key; otherwise the array itself is returned.
     */
    public CFPanAssociation[] getAssociations() {
        return associations;
    }
}
