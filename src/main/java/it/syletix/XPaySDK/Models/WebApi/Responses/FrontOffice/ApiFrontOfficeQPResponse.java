/*
 * Models a Q_Pay front-office response, with the mac kept in the parent class. Gson fills the
 * fields from the Italian JSON keys named in SerializedName. Seven fields carry MacParameter
 * priorities 1 to 7, so code that reads the annotation can order them from codTrans to codAuth.
 * isValid and invalidateResponse share the result field, which is the only state besides error
 * that changes after construction.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.util.HashMap;

/***
 * This class encapsulate the entire response of Nexi for a Q_Pay type request
 * */
public class ApiFrontOfficeQPResponse extends ApiFrontOfficeBaseResponse {

    public static final String RESULT_KO = "KO";

    @SerializedName("codTrans")
    @MacParameter(priority = 1)
    private String codTrans;

    @SerializedName("esito")
    @MacParameter(priority = 2)
    private String result;

    /**
     * Held as a long, so a fractional importo value cannot be represented here.
     */
    @SerializedName("importo")
    @MacParameter(priority = 3)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 4)
    private String currency;

    @SerializedName("data")
    @MacParameter(priority = 5)
    private String date;

    @SerializedName("orario")
    @MacParameter(priority = 6)
    private String time;

    @SerializedName("codAut")
    @MacParameter(priority = 7)
    private String codAuth;

    /**
     * The next four fields have no SerializedName, so Gson matches them by their Java field names.
     * The constructor never sets error, so it stays null until setError is called.
     */
    private String alias;

    private String brand;

    private it.syletix.XPaySDK.Models.Error error;

    private HashMap<String, String> extraParameters;

    public ApiFrontOfficeQPResponse(String alias, long amount, String codTrans,
                                    String currency, String brand, String mac,
                                    String result, String date, String time,
                                    String codAuth,HashMap<String, String> extraParameters) {
        super(mac);
        this.alias = alias;
        this.amount = amount;
        this.codTrans = codTrans;
        this.currency = currency;
        this.brand = brand;
        this.result = result;
        this.date = date;
        this.time = time;
        this.codAuth = codAuth;
        this.extraParameters = extraParameters;
    }

    public String getAlias() {
        return alias;
    }

    public long getAmount() {
        return amount;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBrand() {
        return brand;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public HashMap<String, String> getExtraParameters() {
        return extraParameters;
    }

    /**
     * Only the exact string KO makes the response invalid; any other value, empty included, counts
     * as valid. A null result throws NullPointerException because equals is called on it.
     */
    public boolean isValid(){
        if(result.equals(RESULT_KO)){
            return false;
        }
        return true;
    }

    /**
     * After this call isValid returns false and getResult returns KO in place of the value
     * received.
     */
    public void invalidateResponse(){
        result = RESULT_KO;
    }

    public String getResult() {
        return result;
    }

    public String getCodAuth() {
        return codAuth;
    }

    public it.syletix.XPaySDK.Models.Error getError() {
        return error;
    }

    public void setError(it.syletix.XPaySDK.Models.Error error) {
        this.error = error;
    }
}
