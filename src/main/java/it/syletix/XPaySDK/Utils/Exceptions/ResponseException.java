package it.syletix.XPaySDK.Utils.Exceptions;

/**
 * Checked exception for an unsigned error reply of the server: it keeps the server's code.
 */
public class ResponseException extends Exception {

    private String code;

    public ResponseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
