/*
 * Response to an order status query, holding one Order that Gson reads from the JSON key ordine.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>situazione ordine</i>.
 */
public class ApiSituazioneOrdineResponse extends ApiBaseResponse {

    @SerializedName("ordine")
    private Order order;

    /**
     * The order is not a constructor argument, so on an instance built this way getOrder returns
     * null.
     */
    public ApiSituazioneOrdineResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public Order getOrder() {
        return order;
    }
}
