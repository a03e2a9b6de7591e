/*
 * Response listing the black list: the JSON array under blackList becomes BlackListEntry objects.
 */
package it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe di risposta all'operazione <i>report black list</i>.
 */
public class ApiReportBlackListResponse extends ApiBaseResponse {

    /**
     * Gson fills this by reflection; the constructor leaves it null.
     */
    @SerializedName("blackList")
    private BlackListEntry[] entries;

    public ApiReportBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public BlackListEntry[] getEntries() {
        return entries;
    }
}
