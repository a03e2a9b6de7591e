/*
 * Response to an order report: Gson maps the JSON array under report to an array of Order objects.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>report ordini</i>.
 */
public class ApiReportOrdiniResponse extends ApiBaseResponse {

    @SerializedName("report")
    private Order[] orders;

    public ApiReportOrdiniResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Returns the same array the response holds, or null when no report key was read.
     */
    public Order[] getOrders() {
        return orders;
    }
}
