/*
 * Response to a MOTO recurring payment; apart from the class name it matches
 * ApiPagamentoRicorrenteResponse field for field, all ten values read as strings from the JSON.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>pagamento ricorrente MOTO</i>: i dati dell'autorizzazione sono
 * presenti solo in caso di <i>result = OK</i>; data in formato dd/MM/yyyy, ora in formato HH.mm.ss.
 */
public class ApiPagamentoRicorrenteMOTOResponse extends ApiBaseResponse {

    /**
     * Set by Gson from codiceAutorizzazione; expect null when the result is not OK.
     */
    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("codiceConvenzione")
    private String convCode;

    /**
     * Date and time arrive in separate fields, so building one instant means joining getDate and
     * getTime and parsing with dd/MM/yyyy HH.mm.ss.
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

    /**
     * Kept as a raw string; the class maps no product type values.
     */
    @SerializedName("tipoProdotto")
    private String productType;

    @SerializedName("tipoTransazione")
    private String transactionType;

    /**
     * Authorization fields are not constructor arguments; only deserialization fills them.
     */
    public ApiPagamentoRicorrenteMOTOResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getConvCode() {
        return convCode;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getPpo() {
        return ppo;
    }

    public String getBrand() {
        return brand;
    }

    public String getProductType() {
        return productType;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
