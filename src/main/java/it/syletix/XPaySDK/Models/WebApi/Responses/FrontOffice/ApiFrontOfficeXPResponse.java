/*
 * Models an X_Pay front-office payment response, with the mac kept in the parent class. Gson reads
 * the uppercase JSON keys named in SerializedName. Five of those fields carry MacParameter
 * priorities in the order TERMINAL_ID, TRANSACTION_ID, RESPONSE, AMOUNT, CURRENCY, which differs
 * from their declaration order. The object has no setters, so nothing changes after construction.
 * The only derived value is getNumericAmount, which parses the textual amount.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.util.Date;
import java.util.HashMap;

/***
 * This class encapsulate the entire response of Nexi for a X_Pay payment
 * */
public class ApiFrontOfficeXPResponse extends ApiFrontOfficeBaseResponse {

    /**
     * Distinct from merchantNumber: with no SerializedName, Gson matches this field by its Java
     * name, while the TERMINAL_ID key fills merchantNumber.
     */
    private String terminalId;

    @SerializedName("TRANSACTION_ID")
    @MacParameter(priority = 2)
    private String transactionId;

    @SerializedName("RESPONSE")
    @MacParameter(priority = 3)
    private String response;

    /**
     * Fields without SerializedName, such as authCode, transactionDate and email, are matched by
     * Gson on their Java field names.
     */
    private String authCode;
    private Date transactionDate;
    private String cardType;

    /**
     * Stored as an int, unlike amount, which stays text.
     */
    @SerializedName("CURRENCY")
    @MacParameter(priority = 5)
    private int currency;

    private String transactionType;

    /**
     * Kept as the text received; getNumericAmount converts it on each call.
     */
    @SerializedName("AMOUNT")
    @MacParameter(priority = 4)
    private String amount;

    private String region;
    private String country;
    private String productType;
    private String liabilityShift;
    private String email;
    private String language;

    /**
     * Filled from TERMINAL_ID and given MAC priority 1, so it heads the MAC ordering even though
     * it is declared last.
     */
    @SerializedName("TERMINAL_ID")
    @MacParameter(priority = 1)
    private String merchantNumber;

    private HashMap<String, String> extraParameters;

    public ApiFrontOfficeXPResponse(String terminalId,
                                    String transactionId,
                                    String response,
                                    String authCode,
                                    Date transactionDate,
                                    String cardType,
                                    int currency,
                                    String transactionType,
                                    String amount,
                                    String region,
                                    String country,
                                    String productType,
                                    String liabilityShift,
                                    String mac,
                                    String email,
                                    String language,
                                    String merchantNumber,
                                    HashMap<String, String> extraParameters) {

        super(mac);

        this.terminalId = terminalId;
        this.transactionId = transactionId;
        this.response = response;
        this.authCode = authCode;
        this.transactionDate = transactionDate;
        this.cardType = cardType;
        this.currency = currency;
        this.transactionType = transactionType;
        this.amount = amount;
        this.region = region;
        this.country = country;
        this.productType = productType;
        this.liabilityShift = liabilityShift;
        this.email = email;
        this.language = language;
        this.merchantNumber = merchantNumber;
        this.extraParameters = extraParameters;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getCardType() {
        return cardType;
    }

    public int getCurrency() {
        return currency;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Parses amount as a base-10 long on every call, so "1500" gives 1500. "15.00", text with
     * letters, or a null amount throw NumberFormatException, so callers must handle that or check
     * getAmount first.
     */
    public long getNumericAmount(){
        return Long.parseLong(amount);
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getProductType() {
        return productType;
    }

    public String getLiabilityShift() {
        return liabilityShift;
    }

    public HashMap<String, String> getExtraParameters() {
        return extraParameters;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguage() {
        return language;
    }

    public String getResponse() {
        return response;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }
}
