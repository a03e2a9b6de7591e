package it.syletix.XPaySDK.Utils;

/**
 * Numeric ISO 4217 code. The QP flow uses the alphabetic code instead.
 */
public class CurrencyUtils {

    //CODICE ISO NUMERICO DELLA VALUTA
    public static final int EUR = 978;
}
