/*
 * Response telling whether a CF/PAN entry exists, read from the boolean JSON key presente, the
 * same shape as the black list check response.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>controlla esistenza CF/PAN</i>.
 */
public class ApiControllaEsistenzaCFPanResponse extends ApiBaseResponse {

    @SerializedName("presente")
    private boolean present;

    /**
     * Leaves present at its default false; only deserialization sets it.
     */
    public ApiControllaEsistenzaCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public boolean isPresent() {
        return present;
    }
}
