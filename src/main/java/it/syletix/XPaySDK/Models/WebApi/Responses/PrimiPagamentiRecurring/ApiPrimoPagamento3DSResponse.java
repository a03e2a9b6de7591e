package it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta alla compilazione di una richiesta API inviata mediante l'operazione <i>primo pagamento con 3D Secure</i>.
 */

public class ApiPrimoPagamento3DSResponse extends ApiBaseResponse {

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("codiceConvenzione")
    private String convCode;

    /**
     * Date and time stay separate raw strings, dd/MM/yyyy and HH.mm.ss. Callers must combine and
     * parse them.
     */
    @SerializedName("data")
    private String date;

    @SerializedName("ora")
    private String time;

    @SerializedName("nazione")
    private String country;

    @SerializedName("regione")
    private String region;

    @SerializedName("ppo")
    private String ppo;

    @SerializedName("brand")
    private String brand;

    @SerializedName("tipoProdotto")
    private String productType;

    @SerializedName("tipoTransazione")
    private String transactionType;

    /**
     * Costruttore della classe <b>ApiPrimoPagamento3DSResponse</b>.
     * @param result Esito della richiesta
     * @param operationId Id operazione
     * @param timeStamp Timestamp di risposta del server
     * @param mac Mac di risposta
     */
    public ApiPrimoPagamento3DSResponse(String result, String  operationId, String timeStamp, String mac){
        // Only the base fields are set here. The other fields come solely from Gson
        // deserialization and remain null on a non-OK result.
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Ottieni il Codice Autorizzazione (presente solo in caso di <i>result = OK</i>)
     * @return Codice Autorizzazione
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Ottieni il Codice Convenzione (presente solo in caso di <i>result = OK</i>)
     * @return Codice Convenzione
     */
    public String getConvCode() {
        return convCode;
    }

    /**
     * Ottieni la data in formato <b>dd/MM/yyyy</b> (presente solo in caso di <i>result = OK</i>)
     * @return Data
     */
    public String getDate() {
        return date;
    }

    /**
     * Ottieni l'ora in formato <b>HH.mm.ss</b> (presente solo in caso di <i>result = OK</i>)
     * @return Ora
     */
    public String getTime() {
        return time;
    }

    /**
     * Ottieni la nazione (presente solo in caso di <i>result = OK</i>)
     * @return Nazione
     */
    public String getCountry() {
        return country;
    }

    /**
     * Ottieni la regione (presente solo in caso di <i>result = OK</i>)
     * @return Regione
     */
    public String getRegion() {
        return region;
    }

    /**
     * Ottieni il PPO (presente solo in caso di <i>result = OK</i>)
     * @return PPO
     */
    public String getPpo() {
        return ppo;
    }

    /**
     *  Ottieni il Brand (presente solo in caso di <i>result = OK</i>)
     * @return Brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     *  Ottieni il Tipo Prodotto (presente solo in caso di <i>result = OK</i>)
     * @return Tipo Prodotto
     */
    public String getProductType() {
        return productType;
    }

    /**
     * Ottieni il tipo transazione (presente solo in caso di <i>result = OK</i>)
     * @return Tipo transazione
     */
    public String getTransactionType() {
        return transactionType;
    }
}
