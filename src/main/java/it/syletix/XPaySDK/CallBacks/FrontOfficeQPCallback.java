/*
 * Receives the outcome of a front-office QP flow, where both confirm and cancel carry the response
 * object.
 */
package it.syletix.XPaySDK.CallBacks;

import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;

public interface FrontOfficeQPCallback {

    void onConfirm(ApiFrontOfficeQPResponse response);

    void onCancel(ApiFrontOfficeQPResponse response);
}
