package it.syletix.XPaySDK.Parameters._3DSecure;

/**
 * The three caller keys share the value HP_CALLER, so they name the same extra.
 */
public class _3DSecureParameters {

    public static final String HTML = "html";
    public static final String SELECTED_ENVIRONMENT = "SELECTED_ENVIRONMENT";

    //CALLER INFO HP
    public static final String HP_CALLER = "HP_CALLER";

    //CALLER INFO PRIMI PAGAMENTI
    public static final String PRIMI_PAGAMENTI_CALLER = "HP_CALLER";

    //CALLER RICORRENZE
    public static final String RICORRENZE_CALLER = "HP_CALLER";
}
