package it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta alla compilazione di una richiesta API inviata mediante l'operazione <i>verifica carta con 3D Secure</i>.
 */

public class ApiVerificaCarta3DSResponse extends ApiBaseResponse {

    /**
     * Costruttore della classe <b>ApiVerificaCarta3DSResponse</b>.
     * @param result Esito della richiesta
     * @param operationId Id operazione
     * @param timeStamp Timestamp di risposta del server
     * @param mac Mac di risposta
     */
    public ApiVerificaCarta3DSResponse(String result, String operationId, String timeStamp, String mac){
        // This response declares no fields of its own. Result, operation id, timestamp and MAC are
        // all it carries.
        super(result, operationId, timeStamp, mac);
    }
}
