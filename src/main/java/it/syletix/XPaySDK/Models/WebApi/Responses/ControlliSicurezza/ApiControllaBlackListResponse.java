/*
 * Response to a black list check; the answer is the boolean under the JSON key presente.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>controlla black list</i>.
 */
public class ApiControllaBlackListResponse extends ApiBaseResponse {

    /**
     * Defaults to false, so a reply without presente reads the same as a value not in the list.
     */
    @SerializedName("presente")
    private boolean present;

    public ApiControllaBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public boolean isPresent() {
        return present;
    }
}
