/*
 * Holds the string constants for the XP front-office flow. They cover the parameter names of the
 * payment request, the names of the fields read back from the result, and the preset URL values.
 * Because these are public static final String compile-time constants, they are copied into each
 * class that uses them. Changing a value therefore means recompiling those classes as well.
 */
package it.syletix.XPaySDK.Parameters.FrontOffice;

public class FrontOfficeParametersXP {

    public static final String TERMINAL_ID = "TERMINAL_ID";
    public static final String ALIAS = "alias";
    public static final String MERCHANT_NUMBER = "merchantnumber";
    public static final String TRANSACTION_ID = "TRANSACTION_ID"; //IDENTIFICATIVO PAGAMENTO
    public static final String ACTION_CODE = "ACTION_CODE";
    public static final String AMOUNT = "AMOUNT";
    public static final String MAC = "MAC";

    public static final String CURRENCY = "CURRENCY";
    public static final String LANGUAGE = "LANGUAGE";
    /**
     * RESULT_URL_KEY, ERROR_URL_KEY and ANNULMENT_URL_KEY are parameter names, and RESULT_URL,
     * ERROR_URL and ANNULMENT_URL hold the URL to place under each one. NOTIFICATION_URL is only a
     * name, with no preset value.
     */
    public static final String RESULT_URL_KEY = "RESULT_URL";
    public static final String RESULT_URL = "https://xpay.example/result";
    public static final String NOTIFICATION_URL = "NOTIFICATION_URL";
    public static final String ERROR_URL_KEY = "ERROR_URL";
    public static final String ERROR_URL = "https://xpay.example/error";
    public static final String ANNULMENT_URL_KEY = "ANNULMENT_URL";
    public static final String ANNULMENT_URL = "https://xpay.example/annullment";

    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String EMAIL = "EMAIL";
    public static final String CO_PLATFORM = "CO_PLATFORM";
    public static final String ORDER_DESC = "ORDER_DESC";
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String EXTRA_KEYS = "extraKeys";

    /**
     * Unlike the upper-case request names above, these result names are in lower or camel case,
     * and several of them are in Italian.
     */
    public static final String TIMESTAMP = "timeStamp";
    public static final String OPERATION_ID = "idOperazione";
    public static final String CODE = "codice";
    public static final String MESSAGE = "messaggio";
    public static final String RESPONSE = "RESPONSE";
    public static final String AUTH_CODE = "AUTH_CODE";
    public static final String TRANSACTION_DATE = "TRANSACTION_DATE";
    public static final String TRANSACTION_TIME = "TRANSACTION_TIME";
    public static final String CARD_TYPE = "$BRAND";
    public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE";
    public static final String REGION = "region";
    public static final String COUNTRY = "country";
    public static final String PRODUCT_TYPE = "productType";
    public static final String LIABILITY_SHIFT = "liabilityShift";

    /**
     * These four have the same values as the constants with the same names in
     * FrontOfficeParametersQP.
     */
    public static final String XPAY_PROTOCOL = "https://xpay.example";
    public static final String CALLBACK = "callback";
    public static final String ENVIRONMENT = "environment";
    public static final String NAV_ENABLED = "navigationEnabled";

    /**
     * These are plain string markers, separate from the OK and KO values in ResponseCodes.
     */
    public static final String TRANSACTION_OK = "TRANSACTION_OK";
    public static final String TRANSACTION_KO = "TRANSACTION_KO";

}
