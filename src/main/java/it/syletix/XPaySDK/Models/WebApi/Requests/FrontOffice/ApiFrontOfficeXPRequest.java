/*
 * Builds a flat request with upper-case JSON keys and computes its MAC in the constructor through
 * XPay.macConfig.getParametricMAC. The MAC is kept in the class's own mac field, since the class
 * does not extend ApiBaseRequest. Eight fields carry @MacParameter with priorities 1 to 8,
 * declared out of priority order. Language, notification URL, order description, message type, mac
 * and the extra keys are unmarked. Callers build the request in one step, then may add extra keys
 * or set the navigation flag; neither step recomputes the MAC.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameterBaseExclusion;
import it.syletix.XPaySDK.XPay;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

@MacParameterBaseExclusion
public class ApiFrontOfficeXPRequest {

    @SerializedName("TERMINAL_ID")
    @MacParameter(priority = 1)
    private String terminalId;

    @SerializedName("TRANSACTION_ID")
    @MacParameter(priority = 2)
    private String transId;

    @SerializedName("ACTION_CODE")
    @MacParameter(priority = 7)
    private String actionCode;

    /**
     * Stored as a zero-padded string rather than the long the constructor receives.
     */
    @SerializedName("AMOUNT")
    @MacParameter(priority = 3)
    private String amount;

    @SerializedName("CURRENCY")
    @MacParameter(priority = 4)
    private int currency;

    @SerializedName("LANGUAGE")
    private String language;

    @SerializedName("NOTIFICATION_URL")
    private String notificationUrl;

    @SerializedName("VERSION_CODE")
    @MacParameter(priority = 5)
    private String versCode;

    @SerializedName("EMAIL")
    @MacParameter(priority = 8)
    private String email;

    @SerializedName("CO_PLATFORM")
    @MacParameter(priority = 6)
    private String coPlatform;

    @SerializedName("ORDER_DESC")
    private String orderDesc;

    @SerializedName("MESSAGE_TYPE")
    private String msgType;

    /**
     * Filled once by the constructor from getParametricMAC; it has no setter, so the value can't
     * be replaced afterwards.
     */
    @SerializedName("MAC")
    private String mac;

    /**
     * Serialized as a JSON object under parametriAggiuntivi. The map is created empty in the
     * constructor and filled only through addExtraKey.
     */
    @SerializedName("parametriAggiuntivi")
    private HashMap<String, String> extraKeys;

    /**
     * The transient modifier keeps this flag out of Gson's JSON output.
     */
    private transient boolean naviagationEnabled;

    public ApiFrontOfficeXPRequest(String terminalId, String transId, String actionCode, long amount,
                                   int currency, String language, String notificationUrl,
                                   String versCode, String email, String coPlatform,
                                   String orderDesc, String msgType) throws UnsupportedEncodingException, MacException {

        this.terminalId = terminalId;
        this.transId = transId;
        this.actionCode = actionCode;
        this.currency = currency;
        // Left-pads the amount to nine digits. For 1250 the concatenation is 0000000001250 (13
        // characters), and dropping the first 4, the length of "1250", leaves 000001250.
        this.amount = ("000000000" + amount).substring(String.valueOf(amount).length());
        this.language = language;
        this.notificationUrl = notificationUrl;
        this.versCode = versCode;
        this.email = email;
        this.coPlatform = coPlatform;
        this.orderDesc = orderDesc;
        this.msgType = msgType;
        // The MAC must be computed after every @MacParameter field is assigned so getParametricMAC
        // sees their values. At this point mac and extraKeys are still null.
        this.mac = XPay.macConfig.getParametricMAC(this);
        // Created after the MAC, so keys added later never enter that computation.
        this.extraKeys = new HashMap<>();
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransId() {
        return transId;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getLanguage() {
        return language;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public String getVersCode() {
        return versCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCoPlatform() {
        return coPlatform;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMac() {
        return mac;
    }

    public HashMap<String, String> getExtraKeys() {
        return extraKeys;
    }

    /**
     * A key that is already present replaces its earlier value, and HashMap gives no fixed key
     * order in the JSON. The MAC is not recomputed.
     */
    public void addExtraKey(String key, String value) {
        extraKeys.put(key, value);
    }

    public boolean isNaviagationEnabled() {
        return naviagationEnabled;
    }

    public void setNaviagationEnabled(boolean naviagationEnabled) {
        this.naviagationEnabled = naviagationEnabled;
    }

}
