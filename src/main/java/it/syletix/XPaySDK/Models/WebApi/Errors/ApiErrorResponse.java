/*
 * Carries a failed API reply: the base result, operation id, time stamp and MAC, plus the Error
 * read from the JSON field errore and a map of extra parameters.
 */
package it.syletix.XPaySDK.Models.WebApi.Errors;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Error;
import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ApiErrorResponse extends ApiBaseResponse {

    @SerializedName("errore")
    private Error error;

    /**
     * Starts empty, so getExtraParameters gives an empty map rather than null unless the
     * six-argument constructor is passed null.
     */
    private Map<String, String> extraParameters = new HashMap<>();

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error) {
        super(result, operationId, timeStamp, mac);
        this.error = error;
    }

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error, HashMap<String, String> extraParameters) {
        this(result, operationId, timeStamp, mac, error);
        this.extraParameters = extraParameters;
    }

    /**
     * For when only an Error is known; no base fields are passed.
     */
    public ApiErrorResponse(Error error) {
        this.error = error;
    }

    @Override
    public Error getError() {
        return error;
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }
}
