package it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta alla compilazione di una richiesta API inviata mediante l'operazione <i>paga MOTO</i>.
 */

public class ApiPagaMOTOResponse extends ApiBaseResponse {


    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("codiceConvenzione")
    private String convCode;

    /**
     * Date and time arrive as separate raw strings, dd/MM/yyyy and HH.mm.ss. They are kept
     * unparsed, so callers must combine and parse them themselves.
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
     * Costruttore dela classe <b>ApiPagaMOTOResponse</b>.
     * @param result Esito della richiesta
     * @param operationId Id operazione
     * @param timeStamp Timestamp di risposta del server
     * @param mac Mac di risposta
     */
    public ApiPagaMOTOResponse(String result, String operationId, String timeStamp, String mac){
        // Only the base fields come from the constructor. The fields declared here are filled only
        // when Gson deserializes a response, and they stay null on error results.
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Ottieni il codice autorizzazione (presente solo in caso di <i>result = OK</i>)
     * @return Codice autorizzazione
     */
    public String getAuthCode() {
        return authCode;
    }


    /**
     * Ottieni il codice convenzione (presente solo in caso di <i>result = OK</i>)
     * @return Codice convenzione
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
     * Ottieni il tipo prodotto (presente solo in caso di <i>result = OK</i>)
     * @return Tipo prodotto
     */
    public String getProductType() {
        return productType;
    }

    /**
     * Ottieni il brand (presente solo in caso di <i>result = OK</i>)
     * @return Brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Ottieni il tipo transazione (presente solo in caso di <i>result = OK</i>)
     * @return Tipo transazione
     */
    public String getTransactionType() {
        return transactionType;
    }
}
