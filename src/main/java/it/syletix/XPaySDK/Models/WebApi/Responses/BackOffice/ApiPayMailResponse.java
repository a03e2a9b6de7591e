/*
 * Response to a PayMail request; besides the base fields it carries one URL, read by Gson from the
 * JSON key url.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>richiesta PayMail</i>.
 */
public class ApiPayMailResponse extends ApiBaseResponse {

    /**
     * Not set by the constructor, so it stays null unless Gson fills it from the reply.
     */
    @SerializedName("url")
    private String payMailUrl;

    public ApiPayMailResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getPayMailUrl() {
        return payMailUrl;
    }
}
