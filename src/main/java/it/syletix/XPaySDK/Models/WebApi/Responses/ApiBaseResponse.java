/*
 * Holds the fields shared by Web API responses: result, operation id, timestamp, MAC and an error
 * object, read under their Italian JSON names. The result, operation id and timestamp carry
 * MacParameter priorities 1, 2 and 100000, and the mac and error fields carry none.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Error;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiBaseResponse {
    @SerializedName("esito")
    @MacParameter(priority = 1)
    private String result;

    @SerializedName("idOperazione")
    @MacParameter(priority = 2)
    private String operationId;

    @SerializedName("timeStamp")
    @MacParameter(priority = 100000)
    private String timeStamp;

    @SerializedName("mac")
    private String mac;

    @SerializedName("errore")
    private Error error;

    public ApiBaseResponse(String result, String operationId, String timeStamp, String mac) {
        this.result = result;
        this.operationId = operationId;
        this.timeStamp = timeStamp;
        this.mac = mac;
    }

    /**
     * Empty constructor for subclasses and for deserialization; neither constructor sets error.
     */
    protected ApiBaseResponse(){

    }

    public String getResult() {
        return result;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMac() {
        return mac;
    }

    public Error getError() {
        return error;
    }

    /**
     * Only an exact match with ResponseCodes.RESPONSE_KO means failure, so any other value,
     * including a null result, returns true, and calling equals on the constant keeps a null
     * result from throwing.
     */
    public boolean isSuccess() {
        if(ResponseCodes.RESPONSE_KO.equals(this.result)){
            return false;
        }else{
            return true;
        }
    }
}
