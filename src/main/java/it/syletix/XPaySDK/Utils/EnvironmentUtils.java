package it.syletix.XPaySDK.Utils;

public class EnvironmentUtils {

    //ENUM AMBIENTE DI ESECUZIONE
    public enum Environment {

        /**
         * Each value pairs with the TEST_, INTEG_ or PROD_ URLs in APIUrls.
         */
        TEST,
        INTEG,
        PROD
    }

    //TIMEOUT CHIAMATE DI DEFAULT --> 30 SECONDI
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    //NOMI DELLE ACTIVITY CHIAMANTI
    public static final String ACTIVITY_CALLER = "ActivityCaller";
    public static final String ACTIVITY_HP = "ActivityHP";
    public static final String ACTIVITY_RICORRENZE = "ActivityRicorrenze";
    public static final String ACTIVITY_PRIMI_PAGAMENTI = "ActivityPrimiPagamenti";

    //HELPER PER CONTROLLO CE STRINGA E' IN FORMATO LONG O MENO
    public static boolean isStringLong(String number){

        // Null, empty or non-numeric input returns false, and so do values outside the long range.
        // A leading sign such as "-5" returns true.
        try{

            Long.parseLong(number);
            return true;

        } catch (Exception e){ return false; }
    }
}
