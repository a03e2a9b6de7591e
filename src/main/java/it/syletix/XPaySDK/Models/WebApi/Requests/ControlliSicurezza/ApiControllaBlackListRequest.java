/*
 * Request model asking whether a value is black-listed, with the same tipo and valore fields and
 * MacParameter priorities 2 and 3 as the add and remove requests, but no description.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

/**
 * Chiede se un valore è nella black list. Il tipo è uno di BlackListTypes.
 */
public class ApiControllaBlackListRequest extends ApiBaseRequest {

    @SerializedName("tipo")
    @MacParameter(priority = 2)
    private String type;

    @SerializedName("valore")
    @MacParameter(priority = 3)
    private String value;

    /**
     * The alias is passed on to ApiBaseRequest; type and value are stored as given.
     */
    public ApiControllaBlackListRequest(String alias, String type, String value) {
        super(alias);
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
