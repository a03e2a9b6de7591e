/*
 * Holds the request for a nonce on a recurring 3DS payment, filled once by the constructor and
 * read back through getters or serialized by Gson under the Italian names given in SerializedName.
 * The base class takes the alias, and the contract number, transaction code, amount and currency
 * carry MacParameter priorities 2 to 5. No setters are declared.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.Utils.GenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

/**
 * Request body for creating a nonce for a recurring 3DS payment. As in the other recurring
 * requests, scadenza has MacParameter priority 6, and codiceGruppo is sent without a priority.
 */
public class ApiCreaNoncePagamentoRicorrente3DSRequest extends ApiBaseRequest {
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

    /**
     * Set to the shared 3DS result URL constant instead of a constructor argument; it has no
     * MacParameter priority and no getter.
     */
    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;

    @SerializedName("scadenza")
    @MacParameter(priority = 6)
    private String expire;

    @SerializedName("codiceGruppo")
    private String groupCode;

    public ApiCreaNoncePagamentoRicorrente3DSRequest(String alias, String nContract, String codTrans, long amount, int currency, int month, int year, String groupCode){
        super(alias);
        this.nContract = nContract;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        // The empty string makes this string concatenation with the year first, so year 2025 and
        // month 3 give "2025" followed by addZeroToDate("3"); month is not range-checked here.
        this.expire = year + "" + GenericUtils.addZeroToDate(String.valueOf(month));
        this.groupCode = groupCode;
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

    public String getGroupCode() {
        return groupCode;
    }
}
