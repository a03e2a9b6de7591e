package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>contabilizza</i>: porta solo esito, id operazione, timestamp e MAC.
 */
public class ApiContabilizzaResponse extends ApiBaseResponse {

    public ApiContabilizzaResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
