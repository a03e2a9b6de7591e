/*
 * Receives an API call's outcome: a typed response or an ApiErrorResponse.
 */
package it.syletix.XPaySDK.CallBacks;

import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;

public interface ApiResponseCallback<T> {

    void onSuccess(T response);

    void onError(ApiErrorResponse apiError);
}
