/*
 * Request model for adding a value to the black list: the alias goes to ApiBaseRequest, while
 * type, value and description are serialized by Gson under the Italian keys tipo, valore and
 * descrizione.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

/**
 * Aggiunge un valore alla black list, con una descrizione. Il tipo è uno di BlackListTypes.
 */
public class ApiAggiungiBlackListRequest extends ApiBaseRequest {

    @SerializedName("tipo")
    @MacParameter(priority = 2)
    private String type;

    @SerializedName("valore")
    @MacParameter(priority = 3)
    private String value;

    /**
     * Sent as descrizione but, unlike tipo and valore, not marked with MacParameter.
     */
    @SerializedName("descrizione")
    private String description;

    public ApiAggiungiBlackListRequest(String alias, String type, String value, String description) {
        super(alias);
        this.type = type;
        this.value = value;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
