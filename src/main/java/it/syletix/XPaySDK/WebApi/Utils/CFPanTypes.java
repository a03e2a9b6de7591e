/*
 * Holds two fixed string constants, TAX_CODE and HASH_PAN, each with its own literal value.
 */
package it.syletix.XPaySDK.WebApi.Utils;

public final class CFPanTypes {
    public static final String TAX_CODE = "CodiceFiscale";
    public static final String HASH_PAN = "HashPan";
}
