/*
 * Holds the string constants for the QP front-office flow. Most are names of request and result
 * parameters, such as the amount, the currency, the transaction code and the outcome. URL and
 * URL_BACK instead hold preset URL values. The last group repeats, with equal values, the callback
 * and environment names that FrontOfficeParametersXP also defines.
 */
package it.syletix.XPaySDK.Parameters.FrontOffice;

public class FrontOfficeParametersQP {

    public static final String ALIAS = "alias";
    public static final String COD_TRANS = "codTrans";
    public static final String COD_AUTH = "codAut";
    public static final String DIVISA = "divisa";
    public static final String IMPORTO = "importo";
    public static final String MAC = "mac";
    /**
     * URL and URL_BACK are the values to send, while URL_KEY and URL_BACK_KEY below are the
     * parameter names they go under.
     */
    public static final String URL = "https://xpay.example/result";
    public static final String URL_BACK = "https://xpay.example/annullment";

    public static final String URL_KEY = "url";
    public static final String URL_BACK_KEY = "url_back";
    public static final String EXTRA_KEYS = "extraKeys";
    public static final String BRAND = "brand";
    public static final String ESITO = "esito";
    public static final String DATA = "data";
    public static final String ORARIO = "orario";

    public static final String XPAY_PROTOCOL = "https://xpay.example";
    public static final String CALLBACK = "callback";
    public static final String ENVIRONMENT = "environment";
    public static final String NAV_ENABLED = "navigationEnabled";

}
