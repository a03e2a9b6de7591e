/*
 * Pays a recurring 3DS transaction with a nonce obtained earlier, so it carries no contract
 * number, expiry or group code, and its MacParameter priorities run 2 to 5.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagamentoRicorrente3DSRequest extends ApiBaseRequest {
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;

    @SerializedName("importo")
    @MacParameter(priority = 3)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 4)
    private int currency;

    /**
     * Sent as xpayNonce with the highest priority in this class; the constructor stores it as
     * given, with no null or empty check.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 5)
    private String nonce;

    public ApiPagamentoRicorrente3DSRequest(String alias, String codTrans, long amount, int currency, String nonce) {
        super(alias);
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.nonce = nonce;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getNonce() {
        return nonce;
    }
}
