/*
 * Bundles a card payment with dynamic currency conversion: the original and converted amounts and
 * currencies, the card's PAN, CVV and expiry, and the exchange rate the cardholder accepted. Only
 * the transaction code, ticket and accepted rate carry MacParameter priorities, 2, 3 and 4, while
 * the amounts and card data carry none. A second constructor adds an optional nonce by delegating
 * to the first.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.Varie;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Utils.Varie.DCCGenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagaDCCRequest extends ApiBaseRequest {
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;

    @SerializedName("ticket")
    @MacParameter(priority = 3)
    private String ticket;

    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private int currency;

    @SerializedName("importoDCC")
    private long dccAmount;

    @SerializedName("divisaDCC")
    private int dccCurrency;

    @SerializedName("pan")
    private String pan;

    @SerializedName("cvv")
    private String cvc;

    @SerializedName("scadenza")
    private String expire;

    @SerializedName("tassoDiCambioAccettato")
    @MacParameter(priority = 4)
    private String exchangeRateAccepted;

    @SerializedName("xpayNonce")
    private String nonce;

    /**
     * Copies PAN, CVV and expiry out of card and turns the rate into text, so a null card or rate
     * throws NullPointerException here; nonce stays null on this path.
     */
    public ApiPagaDCCRequest(String alias, String codTrans, String ticket, long amount, int currency, long dccAmount,
                             int dccCurrency, Card card, DCCGenericUtils.ExchangeRate exchangeRateAccepted){
        super(alias);
        this.codTrans = codTrans;
        this.ticket = ticket;
        this.amount = amount;
        this.currency = currency;
        this.dccAmount = dccAmount;
        this.dccCurrency = dccCurrency;
        this.pan = card.getPan();
        this.cvc = card.getCvc();
        this.expire = card.getExpire();
        // Kept as the rate's toString text, which is the value serialized as
        // tassoDiCambioAccettato.
        this.exchangeRateAccepted = exchangeRateAccepted.toString();
    }

    public ApiPagaDCCRequest(String alias, String codTrans, String ticket, long amount, int currency, long dccAmount,
                             int dccCurrency, Card card, DCCGenericUtils.ExchangeRate exchangeRateAccepted, String nonce){
        // Delegating first runs all the card and rate copying, with the same null rules, before
        // the nonce is set.
        this(alias, codTrans, ticket, amount, currency, dccAmount, dccCurrency, card, exchangeRateAccepted);

        this.nonce = nonce;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getTicket() {
        return ticket;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public long getDccAmount() {
        return dccAmount;
    }

    public int getDccCurrency() {
        return dccCurrency;
    }

    public String getPan() {
        return pan;
    }

    public String getCvc() {
        return cvc;
    }

    public String getExpire() {
        return expire;
    }

    public String getExchangeRateAccepted() {
        return exchangeRateAccepted;
    }

    public String getNonce() {
        return nonce;
    }
}
