/*
 * Gives the currency as the alphabetic string "EUR", where CurrencyUtils uses a numeric int.
 */
package it.syletix.XPaySDK.Utils.QPUtils;

public class CurrencyUtilsQP {

    public static final String EUR = "EUR";
}
