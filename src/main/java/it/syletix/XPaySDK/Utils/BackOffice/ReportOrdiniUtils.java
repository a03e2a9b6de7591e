/*
 * Two enums of report filters, one for order status and one for payment channel. Each constant
 * carries the text expected for it and returns that text from toString.
 */
package it.syletix.XPaySDK.Utils.BackOffice;

public class ReportOrdiniUtils {

    //STATI DEGLI ORDINI
    public enum Status {

        AUTHORIZED("Autorizzato"),
        UNAUTHORIZED("Negato"),
        CANCELED("annullato"),
        BUILT_IN("incassato"),
        REFUNDED("rimborsato"),
        NOT_CREATED("nonCreato"),
        BUILT_PARTIAL("incParziale"),
        PARTIAL_REFUND("rimbParziale");

        private final String text;

        private Status(String stato) { this.text = stato; }

        /**
         * Because toString returns the stored text and not the constant name, BUILT_PARTIAL
         * concatenates as "incParziale". Status.valueOf still works only with names such as
         * "BUILT_PARTIAL".
         */
        @Override
        public String toString() { return this.text; }
    }

    //CANALI DI PAGAMENTO
    public enum Channel {

        ALL("All"),
        MYSI("MySi"),
        MYBANK("MyBank"),
        CREDIT_CARD("CartaCredito"),
        PAYPAL("PayPal");

        private final String text;

        private Channel(String stato) { this.text = stato; }

        @Override
        public String toString() { return this.text; }
    }
}
