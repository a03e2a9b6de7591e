/*
 * One black list row as read from a report, with the same tipo, valore and descrizione keys that
 * ApiAggiungiBlackListRequest sends.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

/**
 * Una voce della black list: il tipo è uno di BlackListTypes.
 */
public class BlackListEntry {

    @SerializedName("tipo")
    private String type;

    @SerializedName("valore")
    private String value;

    @SerializedName("descrizione")
    private String description;

    /**
     * Values are stored as given; the class has no setters, so fields change only through
     * construction or deserialization.
     */
    public BlackListEntry(String type, String value, String description) {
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
