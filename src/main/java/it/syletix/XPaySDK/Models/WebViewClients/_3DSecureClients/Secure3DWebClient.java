/*
 * Handles the final redirect of a 3-D Secure page in a web view and turns its query string into a
 * typed result for the SDK caller. When a loaded URL contains the XPay protocol marker,
 * castXPayProtocol splits off the query, and castToBaseResponse parses the common fields (esito,
 * idOperazione, timeStamp, mac). Depending on the outcome, one of the typed parsers builds a nonce
 * response or an error response, and its MAC is checked. Which callback receives the result
 * depends on which of the three caller fields the constructor set. The hosting activity is then
 * finished.
 */
package it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients;

import android.app.Activity;
import android.util.Log;

import it.syletix.XPaySDK.Models.Error;
import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebViewClients.BaseWebViewClientQP;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.Utils.Exceptions.ResponseException;
import it.syletix.XPaySDK.Utils.HostedPayments.ParcelUtils;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A web view client used by three payment flows. Each constructor stores exactly one caller enum
 * and leaves the other two null, and castXPayProtocol tests them in the order hpCaller,
 * primiPagamentiCaller, ricorrenzeCaller to pick the callback.
 */
public class Secure3DWebClient extends BaseWebViewClientQP {
    private static final String TAG = "3DSecureWebView";
    /**
     * Message sent with ResponseCodes.MAC_ERROR whenever ApiRequestUtils.isMacValid rejects a
     * parsed response.
     */
    public static final String MAC_NOT_MATCH = "I codici MAC calcolati non corrispondono!";
    /**
     * Message paired with ResponseCodes.SERVER_ERROR_INT when a redirect carries the protocol
     * marker but its address is not URL_RESULT.
     */
    public static final String GENERIC_ERROR = "Errore generico";
    /**
     * Message of the RuntimeException thrown when a caller enum holds a value that no branch in
     * castXPayProtocol handles.
     */
    public static final String CALLBACK_ERROR = "Callback error!";
    /**
     * Charset name passed to URLDecoder.decode and to the String constructor.
     */
    private static final String UTF_8 = "UTF-8";
    /**
     * Set only by the HostedPayments constructor. When it is non-null, results go to
     * hostedPayments.creaNonceResponseApiResponseCallback.
     */
    private ParcelUtils.HPCaller hpCaller;
    /**
     * Set only by the PrimiPagamentiRecurring constructor. Its value chooses between the
     * first-payment 3DS callback and the card-verification callback.
     */
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;
    /**
     * Set only by the Ricorrenze constructor. Results go to
     * ricorrenze.creaNoncePagamentoRicorrente3DSCallback.
     */
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;

    /**
     * Hosted-payments flow: the base class keeps hostedPayments, and hpCaller selects the nonce
     * callback. The other two caller fields stay null.
     */
    public Secure3DWebClient(HostedPayments hostedPayments, Activity activity, ParcelUtils.HPCaller hpCaller) {
        super(hostedPayments, activity);
        this.hpCaller = hpCaller;
    }

    /**
     * First-payment recurring flow: the caller enum tells the first 3DS payment apart from the
     * card check. Both of those results go to callbacks on primiPagamentiRecurring.
     */
    public Secure3DWebClient(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        super(primiPagamentiRecurring, activity);
        this.primiPagamentiCaller = primiPagamentiCaller;
    }

    /**
     * Recurring-payment flow: only API_CREA_NONCE_PAGA_RICO_3DS is handled. Any other enum value
     * throws CALLBACK_ERROR.
     */
    public Secure3DWebClient(Ricorrenze ricorrenze, Activity activity, ParcelUtils.RicorrenzeCaller ricorrenzeCaller) {
        super(ricorrenze, activity);
        this.ricorrenzeCaller = ricorrenzeCaller;
    }

    /**
     * URLs without the protocol marker are ignored. A matching URL reaches one onSuccess or
     * onError call, after which the activity is finished. If one of the RuntimeExceptions is
     * thrown, it is not caught by either catch clause, so it leaves the method and finish() does
     * not run.
     */
    @Override
    protected void castXPayProtocol(String url) {

        // Only redirects to the callback host are handled here
        if (url.contains(_3DSecureResponseParameters.XPAY_PROTOCOL)) {
            // split takes a regex, so '?' must be escaped. Index 0 is the address up to the first
            // '?', and index 1, when the address has one, is the query after it.
            String[] responseUrl = url.split("\\?");
            // Stays null only if the UTF-8 charset name were rejected. Every Java platform must
            // support it, so the catch is not expected to run.
            String query = null;
            try {
                // A URL with no '?' gives an empty query. "".split("&") yields one empty pair, so
                // every parser below leaves all its fields null. Text after a second '?' is
                // dropped by the split.
                query = new String((responseUrl.length > 1 ? responseUrl[1] : "").getBytes(), UTF_8);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }
            // Only an exact match of the part before '?' is parsed. Any other address carrying the
            // marker falls through to the generic server error below.
            if (responseUrl[0].equals(_3DSecureResponseParameters.URL_RESULT)) {

                // Must run first, because its esito value decides the branch and its fields are
                // copied into every typed response and error built below.
                ApiBaseResponse apiBaseResponse = castToBaseResponse(query);
                try {
                    // Success path: build the typed nonce response for the caller, validate its
                    // MAC, then call onSuccess or report a MAC_ERROR. MacException and
                    // ResponseException from these calls are handled by the catch clauses further
                    // down.
                    if (apiBaseResponse.isSuccess()) {
                        if (hpCaller != null) {
                            // Any hpCaller value other than API_CREA_NONCE throws CALLBACK_ERROR.
                            // That RuntimeException is not a MacException or ResponseException, so
                            // it propagates out of the method.
                            if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                ApiCreaNonceResponse apiCreaNonceResponse = castToResponseNonce(query, apiBaseResponse);
                                if (ApiRequestUtils.isMacValid(apiCreaNonceResponse)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onSuccess(apiCreaNonceResponse);
                                } else {
                                    hostedPayments.creaNonceResponseApiResponseCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                }
                            } else throw new RuntimeException(CALLBACK_ERROR);
                        } else if (primiPagamentiCaller != null) {
                            // Both first-payment variants use the same query parsing and differ
                            // only in the response type and the callback that receives it.
                            if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                ApiCreaNoncePrimoPagamento3DSResponse apiCreaNoncePrimoPagamento3DSResponse = castToResponseNoncePrimoPagamento3DS(query, apiBaseResponse);
                                if (ApiRequestUtils.isMacValid(apiCreaNoncePrimoPagamento3DSResponse)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onSuccess(apiCreaNoncePrimoPagamento3DSResponse);
                                } else {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                }
                            } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                ApiCreaNonceVerificaCartaResponse apiCreaNonceVerificaCartaResponse = castToResponseNonceCarta(query, apiBaseResponse);
                                if (ApiRequestUtils.isMacValid(apiCreaNonceVerificaCartaResponse)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onSuccess(apiCreaNonceVerificaCartaResponse);
                                } else {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                }
                            } else throw new RuntimeException(CALLBACK_ERROR);
                        } else if (ricorrenzeCaller != null) {
                            if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                ApiCreaNoncePagamentoRicorrente3DSResponse apiCreaNoncePagamentoRicorrente3DSResponse =
                                        castToResponseNoncePagaRico3DS(query, apiBaseResponse);
                                if (ApiRequestUtils.isMacValid(apiCreaNoncePagamentoRicorrente3DSResponse)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onSuccess(apiCreaNoncePagamentoRicorrente3DSResponse);
                                } else {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                }
                            } else throw new RuntimeException(CALLBACK_ERROR);
                        } else {
                            // Reached only when no constructor-set caller is present. It throws
                            // without a message.
                            throw new RuntimeException();
                        }
                    } else {
                        // Failure path: codice and messaggio are parsed into an error response
                        // that carries the same mac. If that MAC validates, the server's error is
                        // forwarded unchanged. Otherwise the callback gets MAC_ERROR with
                        // MAC_NOT_MATCH, and the server's code and message are dropped.
                        ApiErrorResponse apiErrorResponse = castToResponseError(query, apiBaseResponse);
                        if (hpCaller != null) {
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback
                                            .onError(apiErrorResponse);
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            } else {
                                if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (primiPagamentiCaller != null) {
                            // The MAC is checked before the caller value here, so an unknown
                            // primiPagamentiCaller throws CALLBACK_ERROR on either outcome.
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                            .onError(apiErrorResponse);
                                } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                            .onError(apiErrorResponse);
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            } else {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (ricorrenzeCaller != null) {
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                            .onError(apiErrorResponse);
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            } else {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                            .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, MAC_NOT_MATCH)));
                                } else throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else {
                            throw new RuntimeException();
                        }
                    }
                } catch (MacException e) {
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                            hostedPayments.creaNonceResponseApiResponseCallback
                                    .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                    .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, e.getMessage())));
                        } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                    .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                    .onError(new ApiErrorResponse(new Error(ResponseCodes.MAC_ERROR, e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else throw new RuntimeException();
                } catch (ResponseException e) {
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                            hostedPayments.creaNonceResponseApiResponseCallback
                                    .onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                    .onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                    .onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                    .onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else throw new RuntimeException(CALLBACK_ERROR);
                    } else throw new RuntimeException();
                }
            } else {
                // The integer SERVER_ERROR_INT is turned into a String because Error is built from
                // a code string and a message. If no caller field is set, this branch calls
                // nothing, and the activity is still finished.
                if (hpCaller != null) {
                    if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                        hostedPayments.creaNonceResponseApiResponseCallback
                                .onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else throw new RuntimeException(CALLBACK_ERROR);
                } else if (primiPagamentiCaller != null) {
                    if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                        primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback
                                .onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                        primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback
                                .onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else throw new RuntimeException(CALLBACK_ERROR);
                } else if (ricorrenzeCaller != null) {
                    if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                        ricorrenze.creaNoncePagamentoRicorrente3DSCallback
                                .onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else throw new RuntimeException(CALLBACK_ERROR);
                }
            }
            // Runs after every handled outcome, whether success, server error, MAC error or
            // generic error. A thrown RuntimeException skips it.
            activity.finish();
        }
    }

    /**
     * Scans the query for xpayNonce. Result, operation id, timestamp and mac come from the base
     * response, so the MAC is checked against values parsed by castToBaseResponse. Example:
     * "esito=X&xpayNonce=a%2Bb+c" gives nonce "a+b c", because URLDecoder turns %2B into '+' and
     * '+' into a space.
     */
    protected ApiCreaNonceResponse castToResponseNonce(String query, ApiBaseResponse apiBaseResponse) {
        String nonce = null;

        // Pairs are split on '&' with no trimming, so keys are matched exactly and
        // case-sensitively.
        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            // split drops trailing empty strings, so "xpayNonce=" gives a one-element array and
            // the value stays null. Likewise "=v" gives key "" and matches nothing.
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            // If the key appears more than once, the last occurrence wins. A missing key leaves
            // the nonce null.
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        return new ApiCreaNonceResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), nonce, apiBaseResponse.getMac());
    }

    /**
     * Same xpayNonce parsing as castToResponseNonce, but it builds the card-verification response
     * used with API_CREA_NONCE_VERIFICA_CARTA.
     */
    protected ApiCreaNonceVerificaCartaResponse castToResponseNonceCarta(String query, ApiBaseResponse apiBaseResponse) {
        String nonce = null;

        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        // The nonce is placed between the timestamp and the mac, matching the argument order of
        // the other nonce responses.
        return new ApiCreaNonceVerificaCartaResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), nonce, apiBaseResponse.getMac());
    }

    /**
     * Same xpayNonce parsing, producing the recurring-payment 3DS response passed to the
     * Ricorrenze callback.
     */
    protected ApiCreaNoncePagamentoRicorrente3DSResponse castToResponseNoncePagaRico3DS(String query, ApiBaseResponse apiBaseResponse) {
        String nonce = null;

        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        return new ApiCreaNoncePagamentoRicorrente3DSResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), nonce, apiBaseResponse.getMac());
    }

    /**
     * Same xpayNonce parsing, producing the first-payment 3DS response checked with isMacValid
     * before creaNoncePrimoPagamento3DSCallback.
     */
    protected ApiCreaNoncePrimoPagamento3DSResponse castToResponseNoncePrimoPagamento3DS(String query, ApiBaseResponse apiBaseResponse) {
        String nonce = null;

        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        return new ApiCreaNoncePrimoPagamento3DSResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), nonce, apiBaseResponse.getMac());
    }

    /**
     * Reads messaggio and codice into an Error, while the base response supplies esito,
     * idOperazione, timeStamp and mac. If either key is absent, that part of the Error is null.
     * Other keys, including xpayNonce, are ignored.
     */
    protected ApiErrorResponse castToResponseError(String query, ApiBaseResponse apiBaseResponse) {
        String message = null;
        String code = null;

        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            // Matching is exact, so a key such as "Messaggio" is not recognised.
            if (key.equals("messaggio")) {
                message = value;
            } else if (key.equals("codice")) {
                code = value;
            }
        }
        // The mac comes before the Error here, the reverse of the nonce responses, which put the
        // mac last.
        return new ApiErrorResponse(apiBaseResponse.getResult(), apiBaseResponse.getOperationId(), apiBaseResponse.getTimeStamp(), apiBaseResponse.getMac(), new Error(code, message));
    }

    /**
     * Parses the four common fields. Keys outside timeStamp, esito, idOperazione and mac are
     * skipped, and a repeated key keeps its last value. Example:
     * "esito=X&idOperazione=7&mac=ab%3D" gives result "X", idOperation "7", mac "ab=" and a null
     * timeStamp.
     */
    protected ApiBaseResponse castToBaseResponse(String query) {
        String timeStamp = null;
        String result = null;
        String idOperation = null;
        String mac = null;

        String[] responseSplitted = query.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                // Decoding turns percent escapes and '+' into characters, so the values compared
                // by isMacValid are the decoded forms.
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }
            }
            if (key.equals("timeStamp")) {
                timeStamp = value;
            } else if (key.equals("esito")) {
                result = value;
            } else if (key.equals("idOperazione")) {
                idOperation = value;
            } else if (key.equals("mac")) {
                mac = value;
            }
        }
        // The constructor takes result first and mac last. The parsed timeStamp is passed third,
        // after idOperation.
        return new ApiBaseResponse(result, idOperation, timeStamp, mac);
    }
}
