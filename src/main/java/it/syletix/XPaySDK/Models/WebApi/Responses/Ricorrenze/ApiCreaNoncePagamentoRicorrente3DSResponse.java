package it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;
import it.syletix.XPaySDK.WebApi.Annotations.MacParameter;

/**
 * Classe di risposta alla compilazione di una richiesta API inviata mediante l'operazione <i>crea nonce pagamento ricorrente con 3DS</i>.
 */

public class ApiCreaNoncePagamentoRicorrente3DSResponse extends ApiBaseResponse {

    /**
     * The nonce is marked as a MAC input with priority 3. Renaming the key or changing the
     * priority alters how the response MAC is checked.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 3)
    private String nonce;

    /**
     * The 3D Secure HTML form may be empty or null, so check it before loading it.
     */
    @SerializedName("html")
    private String htmlFromApi;


    /**
     * Costruttore della classe <b>ApiCreaNoncePagamentoRicorrente3DSResponse</b>.
     * @param result Esito della richiesta
     * @param operationId Id operazione
     * @param timeStamp Timestamp di risposta del server
     * @param nonce Nonce della carta
     * @param mac Mac di risposta
     */
    public ApiCreaNoncePagamentoRicorrente3DSResponse(String result, String operationId, String timeStamp, String nonce, String mac){
        // The nonce is also settable through the constructor, while htmlFromApi is filled only by
        // Gson.
        super(result, operationId, timeStamp, mac);
        this.nonce = nonce;
    }

    /**
     * Ottieni la xpayNonce (presente solo in caso di <i>result = OK</i>)
     * @return xpayNonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * Ottieni l'eventuale form HTML rispedito dall'API (NB. in caso di 0 è vuoto)
     * @return  Form HTML da 3DSecure
     */
    public String getHtmlFromApi() {
        return htmlFromApi;
    }

}
