/*
 * Carries a plain recurring payment on a stored contract, shaped like the no-show request: five
 * fields at MacParameter priorities 2 to 6, then a group code with none. Values arrive only
 * through the constructor.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Utils.GenericUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

public class ApiPagamentoRicorrenteRequest extends ApiBaseRequest {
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

    /**
     * Serialized as codiceGruppo but outside the MacParameter priorities; a null argument is
     * stored as passed.
     */
    @SerializedName("codiceGruppo")
    private String groupCode;

    public ApiPagamentoRicorrenteRequest(String alias, String nContract, String codTrans, long amount, int currency, int month, int year, String groupCode){
        super(alias);
        this.nContract = nContract;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        // The empty string keeps this as string concatenation with year before month: 2024 and 1
        // give "2024" plus addZeroToDate("1").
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
