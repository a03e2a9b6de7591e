/*
 * Receives a front-office XP outcome: a confirmed response, a cancel with no data, or an
 * ApiErrorResponse.
 */
package it.syletix.XPaySDK.CallBacks;

import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;

public interface FrontOfficeXPCallback {

    void onConfirm(ApiFrontOfficeXPResponse response);

    void onCancel();

    void onError(ApiErrorResponse apiError);
}
