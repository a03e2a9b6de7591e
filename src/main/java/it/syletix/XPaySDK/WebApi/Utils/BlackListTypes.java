/*
 * Holds two fixed string constants, one named for a tax code and one for a contract code.
 */
package it.syletix.XPaySDK.WebApi.Utils;

public final class BlackListTypes {

    public static final String TAX_CODE = "CodiceFiscale";
    public static final String CONTRACT_CODE = "CodiceContratto";
}
