/*
 * Describes a MOTO payment on a recurring contract, with the contract, transaction, amount,
 * currency and expiry fields at MacParameter priorities 2 to 6 but no group code field.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Utils.GenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagamentoRicorrenteMOTORequest extends ApiBaseRequest {
    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;

    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;

    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;

    @SerializedName("scadenza")
    @MacParameter(priority = 6)
    private String expire;

    public ApiPagamentoRicorrenteMOTORequest(String alias, String nContract, String codTrans, long amount, int currency, int month, int year){
        super(alias);
        this.nContract = nContract;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        // Year text comes before the month passed through addZeroToDate, so 2026 and 7 give "2026"
        // plus that helper's result for "7"; no check rejects a month outside 1 to 12.
        this.expire = year + "" + GenericUtils.addZeroToDate(String.valueOf(month));
    }

    public String getNContract() {
        return nContract;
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

    public String getExpire() {
        return expire;
    }
}
