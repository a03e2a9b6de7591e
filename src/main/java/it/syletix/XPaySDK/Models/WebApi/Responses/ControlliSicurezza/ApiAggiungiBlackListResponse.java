package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>aggiungi black list</i>: porta solo esito, id operazione, timestamp e MAC.
 */
public class ApiAggiungiBlackListResponse extends ApiBaseResponse {

    public ApiAggiungiBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
