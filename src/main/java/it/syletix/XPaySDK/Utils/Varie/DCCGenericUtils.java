package it.syletix.XPaySDK.Utils.Varie;

/**
 * toString gives SI or NO. The constant names never appear.
 */
public class DCCGenericUtils {

    //ENUM PER IL PASSAGGIO RELATIVO ALL'ACCETTAZIONE DEL DCC (SI-NO)
    public enum ExchangeRate {

        ACCEPTED("SI"),
        NOT_ACCEPTED("NO");

        private final String text;

        private ExchangeRate(String stato) { this.text = stato; }

        @Override
        public String toString() { return this.text; }
    }
}
