package it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>storna</i>: porta solo esito, id operazione, timestamp e MAC.
 */
public class ApiStornaResponse extends ApiBaseResponse {

    public ApiStornaResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
