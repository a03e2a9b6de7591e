package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>rimuovi CF/PAN</i>: porta solo esito, id operazione, timestamp e MAC.
 */
public class ApiRimuoviCFPanResponse extends ApiBaseResponse {

    public ApiRimuoviCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
