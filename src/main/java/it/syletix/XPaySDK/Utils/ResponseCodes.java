/*
 * Holds shared response constants: one int status and several string codes. Numeric codes such as
 * "50" are stored as strings, so compare them with equals.
 */
package it.syletix.XPaySDK.Utils;

public class ResponseCodes {

    //CODICE ERRORE SERVER
    public static final int SERVER_ERROR_INT = 500;

    //RESPONSE GENERICI
    public static final String RESPONSE_OK = "OK";
    public static final String RESPONSE_KO = "KO";

    public static final String MAC_ERROR = "MAC_ERROR";

    public static final String ALIAS_NOT_VALID = "50";

    public static final String MERCHANT_OR_CARD_NOT_3DS = "99";
}
