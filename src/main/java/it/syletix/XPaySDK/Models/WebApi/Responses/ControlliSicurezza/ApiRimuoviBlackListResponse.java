package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>rimuovi black list</i>: porta solo esito, id operazione, timestamp e MAC.
 */
public class ApiRimuoviBlackListResponse extends ApiBaseResponse {

    public ApiRimuoviBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
