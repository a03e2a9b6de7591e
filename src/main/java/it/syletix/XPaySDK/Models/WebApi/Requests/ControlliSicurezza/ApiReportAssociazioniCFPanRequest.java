/*
 * Bundles a type, a value and a group with the alias from ApiBaseRequest. All three fields are
 * marked @MacParameter with priorities 2, 3 and 4, and Gson names them tipo, valore and gruppo in
 * the JSON body.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiReportAssociazioniCFPanRequest extends ApiBaseRequest {

    @SerializedName("tipo")
    @MacParameter(priority = 2)
    private String type;

    @SerializedName("valore")
    @MacParameter(priority = 3)
    private String value;

    @SerializedName("gruppo")
    @MacParameter(priority = 4)
    private String group;

    /**
     * Java needs the alias to go to the ApiBaseRequest constructor before any field is set; the
     * three arguments are then stored unchanged and unchecked.
     */
    public ApiReportAssociazioniCFPanRequest(String alias, String type, String value, String group) {
        super(alias);
        this.type = type;
        this.value = value;
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getGroup() {
        return group;
    }
}
