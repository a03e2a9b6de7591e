package it.syletix.XPaySDK.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Codice e messaggio di errore restituiti dalla piattaforma o generati dall'SDK.
 */
public class Error {

    @SerializedName("codice")
    private String code;

    @SerializedName("messaggio")
    private String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
