/*
 * Request carrying a transaction code, an amount, a timeout and a redirect URL. Only the code and
 * the amount carry MacParameter tags; the timeout and url are sent as plain fields.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPayMailRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    @MacParameter(priority = 3)
    @SerializedName("importo")
    private long amount;

    @SerializedName("timeout")
    private int timeout;

    @SerializedName("url")
    private String redirectUrl;

    /**
     * The amount is a long here, while the other back office requests in this package use int.
     */
    public ApiPayMailRequest(String alias, String codTrans, long amount, int timeout, String redirectUrl) {
        super(alias);
        this.codTrans = codTrans;
        this.amount = amount;
        this.timeout = timeout;
        this.redirectUrl = redirectUrl;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
