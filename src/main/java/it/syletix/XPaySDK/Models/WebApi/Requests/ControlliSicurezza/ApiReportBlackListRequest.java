/*
 * Request model with a single extra field, the type, sent as tipo next to the alias kept by
 * ApiBaseRequest and marked @MacParameter with priority 2.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiReportBlackListRequest extends ApiBaseRequest {

    @SerializedName("tipo")
    @MacParameter(priority = 2)
    private String type;

    public ApiReportBlackListRequest(String alias, String type) {
        super(alias);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
