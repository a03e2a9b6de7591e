package it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/***
 * This class encapsulate the entire response of Nexi for a request made to the
 * "Gestione Contratti" inside the Back Office REST API
 *
 * */
public class ApiQueryContrattiResponse extends ApiBaseResponse {

    /**
     * The constructor leaves this null. Gson fills it from the "contratti" array, and it stays
     * null if that key is absent.
     */
    @SerializedName("contratti")
    private Contract[] contracts;

    public ApiQueryContrattiResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public Contract[] getContracts() {
        return contracts;
    }
}
