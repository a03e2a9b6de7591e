/*
 * Holds the names of the fields in a 3D Secure response, plus two preset values: the result URL
 * and the protocol prefix.
 */
package it.syletix.XPaySDK.Parameters._3DSecure;

public class _3DSecureResponseParameters {

    //PARAMETRI RICEVUTI IN USCITA
    public static final String TIME_STAMP = "timeStamp";
    public static final String RESULT = "esito";
    public static final String ID_OPERATION = "idOperazione";
    public static final String NONCE = "xpayNonce";
    public static final String MAC = "mac";
    public static final String CODE = "codice";
    public static final String MESSAGE = "messaggio";

    //VALORI PREIMPOSTATI
    public static final String URL_RESULT = "https://xpay.example/result";
    /**
     * This is the same value as XPAY_PROTOCOL in the front-office parameter classes.
     */
    public static final String XPAY_PROTOCOL = "https://xpay.example";
}
