/*
 * Request for an order report over a date range, filtered by channel, statuses and transaction
 * code. The constructor turns the typed arguments into the strings sent as periodo, canale, stato
 * and codiceTransazione.
 */
package it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Utils.BackOffice.ReportOrdiniUtils;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiReportOrdiniRequest extends ApiBaseRequest {

    /**
     * Tagged with priority 3 although declared first; codTrans, declared last, takes priority 2.
     */
    @MacParameter(priority = 3)
    @SerializedName("periodo")
    private String interval;

    @MacParameter(priority = 4)
    @SerializedName("canale")
    private String channel;

    /**
     * Has no MacParameter tag, unlike the other three fields.
     */
    @SerializedName("stato")
    private String[] statuses;

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    public ApiReportOrdiniRequest(String alias, Date from, Date to, ReportOrdiniUtils.Channel channel, ReportOrdiniUtils.Status[] statuses, String codTrans) {
        super(alias);
        // Both dates use the pattern dd/MM/yyyy in the default time zone and are joined as "from -
        // to"; a null date throws.
        this.interval = new SimpleDateFormat("dd/MM/yyyy").format(from) + " - " + new SimpleDateFormat("dd/MM/yyyy").format(to);
        // The enum's toString is the value sent; a null channel throws.
        this.channel = channel.toString();
        this.statuses = convertStatuses(statuses);
        this.codTrans = codTrans;
    }

    public String getInterval() {
        return interval;
    }

    public String getChannel() {
        return channel;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String[] getStatuses() {
        return statuses;
    }

    /**
     * Maps each status to its toString in the same order; an empty array gives an empty array, and
     * a null array throws.
     */
    private String[] convertStatuses(ReportOrdiniUtils.Status[] statuses) {
        String[] stringStatuses = new String[statuses.length];
        for (int i = 0; i < stringStatuses.length; i++) {
            stringStatuses[i] = statuses[i].toString();
        }
        return stringStatuses;
    }
}
