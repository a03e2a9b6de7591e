/*
 * Builds a request from a transaction code, a currency and an amount, then computes its MAC once
 * at the end of the constructor through XPay.macConfig.getParametricMAC. It stores that MAC with
 * setMac from ApiBaseRequest. The class carries @MacParameterBaseExclusion, and its own
 * @MacParameter priorities run from 1 to 3.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameterBaseExclusion;
import it.syletix.XPaySDK.XPay;

import java.io.UnsupportedEncodingException;

@MacParameterBaseExclusion
public class ApiFrontOfficeQPRequest extends ApiBaseRequest {

    @SerializedName("codTrans")
    @MacParameter(priority = 1)
    private String codTrans;

    @SerializedName("divisa")
    @MacParameter(priority = 2)
    private String currency;

    @SerializedName("importo")
    @MacParameter(priority = 3)
    private long amount;

    private transient boolean naviagationEnabled;

    /**
     * The amount stays a long here, while ApiFrontOfficeXPRequest pads it into a string.
     */
    public ApiFrontOfficeQPRequest(String alias, String codTrans, String currency, long amount) throws UnsupportedEncodingException, MacException {
        super(alias);
        this.codTrans = codTrans;
        this.currency = currency;
        this.amount = amount;
        // The MAC must be computed after the three fields are assigned so it reads their values.
        // Setting the navigation flag afterwards does not recompute it.
        setMac(XPay.macConfig.getParametricMAC(this));
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isNaviagationEnabled() {
        return naviagationEnabled;
    }

    public void setNaviagationEnabled(boolean naviagationEnabled) {
        this.naviagationEnabled = naviagationEnabled;
    }
}
