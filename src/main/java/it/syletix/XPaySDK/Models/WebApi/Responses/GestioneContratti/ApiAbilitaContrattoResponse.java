package it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * This class encapsulate the entire response of Nexi for a request made
 * to the "Gestione Contratti" inside the Back Office REST API
 * */
public class ApiAbilitaContrattoResponse extends ApiBaseResponse {

    /**
     * Adds no fields of its own; all response data is held by ApiBaseResponse.
     */
    public ApiAbilitaContrattoResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
