/*
 * Three enums, one for each caller group. Since they are separate types, a value from one group
 * cannot be passed where another group is expected.
 */
package it.syletix.XPaySDK.Utils.HostedPayments;

public class ParcelUtils {

    public enum HPCaller {

        API_CREA_NONCE
    }

    public enum PrimiPagamentiCaller {

        API_CREA_NONCE_VERIFICA_CARTA,
        API_CREA_NONCE_PRIMO_PAGAMENTO_3DS
    }

    public enum RicorrenzeCaller {

        API_CREA_NONCE_PAGA_RICO_3DS
    }

}
