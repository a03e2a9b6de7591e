package it.syletix.XPaySDK.Models.WebApi.Config;

/**
 * Coppia nome-valore di un parametro che entra nel calcolo del MAC.
 */
public class MacPair {

    private String key;
    private String value;

    public MacPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
