package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

/**
 * Un ordine come lo riportano report ordini e situazione ordine. Lo stato è il testo di
 * ReportOrdiniUtils.Status (es. "Autorizzato", "incassato").
 */
public class Order {

    @SerializedName("codiceTransazione")
    private String codTrans;

    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private int currency;

    @SerializedName("stato")
    private String status;

    public Order(String codTrans, long amount, int currency, String status) {
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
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

    public String getStatus() {
        return status;
    }
}
