/*
 * Sends a MAC-signed JSON POST to the XPay web API and turns the outcome into calls on an
 * ApiResponseCallback. doRequest picks the base URL from the environment, signs the request with
 * addMACToRequest, serializes it with getJsonRequest and queues a BaseRequest on Volley. The reply
 * is checked with isMacValid before anything reaches the caller. A successful reply that carries
 * 3-D Secure HTML opens Activity3DSecure instead of calling onSuccess. Failed replies, bad MACs,
 * HTTP and transport errors all end in onError with an ApiErrorResponse. Signing and checking both
 * read the shared static XPay.macConfig, so XPay must be set up with a secret key before any call.
 */
package it.syletix.XPaySDK.WebApi.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;

import it.syletix.XPaySDK.Activity3DSecure;
import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Requests.ApiBaseRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.ApiBaseResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Utils.APIUrls;
import it.syletix.XPaySDK.Utils.ClientSSLSocketFactory;
import it.syletix.XPaySDK.Utils.EnvironmentUtils;
import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.Utils.Exceptions.ResponseException;
import it.syletix.XPaySDK.Utils.HostedPayments.ParcelUtils;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.Utils.Serializers.ApiSerializer;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;
import it.syletix.XPaySDK.WebApi.Communication.BaseRequest;
import it.syletix.XPaySDK.XPay;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class ApiRequestUtils {

    private static final String TAG = "ApiRequestUtils";
    /**
     * Passed as maxNumRetries, so Volley sends each request once and a timeout goes straight to
     * the error listener.
     */
    private static final int XPAY_MAX_RETRY = 0;

    /**
     * The timeout is used in two places: as Volley's per-request timeout in the retry policy, and
     * as the ClientSSLSocketFactory argument for TEST and INTEG. cls tells BaseRequest which
     * response type to parse the JSON into. Each outcome handled here ends in one onSuccess or
     * onError call. The exception is a successful nonce reply with 3-D Secure HTML: that reply
     * only starts the activity.
     */
    public static <RESPONSE extends ApiBaseResponse, REQUEST extends ApiBaseRequest> void doRequest(final Context context,
                                                                                                    final int timeout,
                                                                                                    final EnvironmentUtils.Environment selectedEnvironment,
                                                                                                    final String endPoint,
                                                                                                    final REQUEST request,
                                                                                                    final ApiResponseCallback<RESPONSE> apiResponseCallback,
                                                                                                    final Class<RESPONSE> cls) {

        // Production is the fallback, so any environment other than TEST or INTEG, null included,
        // uses the production base URL.
        String baseUrl = APIUrls.PROD_BASE_API_URL;

        if (selectedEnvironment == EnvironmentUtils.Environment.TEST) {
            baseUrl = APIUrls.TEST_BASE_API_URL;
        } else if (selectedEnvironment == EnvironmentUtils.Environment.INTEG) {
            baseUrl = APIUrls.INTEG_BASE_API_URL;
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final String finalBaseUrl = baseUrl;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Signing must come first because the MAC is written into the request object,
                    // so the JSON built next already carries it. A missing XPay setup or secret
                    // key is raised as MacException and lands in the outer catch before anything
                    // is sent.
                    addMACToRequest(request);
                    final String jsonRequest = getJsonRequest(request);

                    BaseRequest baseRequest = new BaseRequest(Request.Method.POST, finalBaseUrl + endPoint, jsonRequest,
                            new Response.Listener<RESPONSE>() {
                                @Override
                                public void onResponse(RESPONSE response) {
                                    try {
                                        // The MAC is checked before the success flag. An unsigned
                                        // or mismatching reply is therefore reported as MAC_ERROR
                                        // even if the server marked it as failed, unless
                                        // isMacValid throws ResponseException for one of its two
                                        // error codes.
                                        if (isMacValid(response)) {
                                            // The server's own error object is passed through
                                            // together with the reply's result, operation id, time
                                            // stamp and MAC.
                                            if (!response.isSuccess()) {
                                                apiResponseCallback.onError(new ApiErrorResponse(
                                                        response.getResult(),
                                                        response.getOperationId(),
                                                        response.getTimeStamp(),
                                                        response.getMac(),
                                                        response.getError()));
                                            } else {
                                                // Four nonce response types may carry HTML. When
                                                // that string is non-null and not empty it is handed
                                                // to Activity3DSecure and the callback is not called
                                                // here; otherwise the reply counts as a plain
                                                // success. ApiCreaNonceResponse uses the
                                                // hosted-payments launcher. The card-check and
                                                // first-payment 3DS types use the first-payments
                                                // launcher. The recurring 3DS type uses the
                                                // recurring launcher.
                                                if (response instanceof ApiCreaNonceResponse) {
                                                    if (((ApiCreaNonceResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNonceResponse) response).getHtmlFromApi().equals("")) {
                                                        startActivity3DSHP(context,
                                                                ((ApiCreaNonceResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment, ParcelUtils.HPCaller.API_CREA_NONCE);

                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }
                                                } else if (response instanceof ApiCreaNonceVerificaCartaResponse) {
                                                    if (((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi().equals("")) {
                                                        startActivity3DSPrimiPagamenti(context,
                                                                ((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment, ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA);

                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }
                                                } else if (response instanceof ApiCreaNoncePagamentoRicorrente3DSResponse) {
                                                    if (((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi().equals("")) {
                                                        startActivity3DSRicorrenze(context,
                                                                ((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment, ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS);

                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }
                                                } else if (response instanceof ApiCreaNoncePrimoPagamento3DSResponse) {
                                                    if (((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi().equals("")) {
                                                        startActivity3DSPrimiPagamenti(context,
                                                                ((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment, ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS);

                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }
                                                } else {
                                                    apiResponseCallback.onSuccess(response);
                                                }
                                            }
                                        } else {
                                            // Reached when isMacValid returns false: an unsigned
                                            // reply, a MAC that differs from the recomputed one,
                                            // or an encoding failure while computing it.
                                            apiResponseCallback.onError(new ApiErrorResponse(
                                                    response.getResult(),
                                                    response.getOperationId(),
                                                    response.getTimeStamp(),
                                                    response.getMac(),
                                                    new it.syletix.XPaySDK.Models.Error(
                                                            ResponseCodes.MAC_ERROR,
                                                            "Mac non valido!")));
                                        }

                                    } catch (MacException e) {
                                        // MacException here comes from isMacValid when the MAC
                                        // computation fails; the setup messages say whether the
                                        // config or the secret key is missing.
                                        apiResponseCallback.onError(new ApiErrorResponse(
                                                response.getResult(),
                                                response.getOperationId(),
                                                response.getTimeStamp(),
                                                response.getMac(),
                                                new it.syletix.XPaySDK.Models.Error(
                                                        ResponseCodes.MAC_ERROR,
                                                        e.getMessage())));
                                    } catch (ResponseException e) {
                                        // ResponseException carries the server's own error code
                                        // and message from an unsigned reply, as raised by
                                        // isMacValid.
                                        apiResponseCallback.onError(new ApiErrorResponse(
                                                response.getResult(),
                                                response.getOperationId(),
                                                response.getTimeStamp(),
                                                response.getMac(),
                                                new it.syletix.XPaySDK.Models.Error(
                                                        e.getCode(),
                                                        e.getMessage())));
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Defaults kept when there is neither an HTTP response nor a timeout,
                            // such as a failed connection: code "0" with "Generic error!".
                            String messageError = "Generic error!";
                            int errorCode = 0;

                            NetworkResponse networkResponse = error.networkResponse;

                            if (networkResponse != null) {
                                // Every HTTP status is passed on as the code, but only these four
                                // get their own message. For example, 404 gives code "404" with
                                // "Not found", and 403 gives "403" with "Generic error!".
                                if (networkResponse.statusCode == ResponseCodes.SERVER_ERROR_INT) {
                                    messageError = "Server error!";
                                } else if (networkResponse.statusCode == 400) {
                                    messageError = "Bad request";
                                } else if (networkResponse.statusCode == 401) {
                                    messageError = "Unauthorized";
                                } else if (networkResponse.statusCode == 404) {
                                    messageError = "Not found";
                                }

                                errorCode = networkResponse.statusCode;
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                messageError = "Gateway timeout!";
                                errorCode = 504;
                            }

                            // There is no parsed reply here, so the error response is built from
                            // the Error alone.
                            apiResponseCallback.onError(new ApiErrorResponse(
                                    new it.syletix.XPaySDK.Models.Error(
                                            String.valueOf(errorCode),
                                            messageError)));
                        }
                    }, cls) {

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            // A new map is built, so these two headers are the full set sent and
                            // nothing from the base request's headers is merged in.
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            // The value is the platform's http.agent system property, read on
                            // every request.
                            headers.put("User-agent", System.getProperty("http.agent"));

                            return headers;
                        }
                    };

                    // With zero retries the backoff multiplier never applies; the timeout is the
                    // only wait before the error listener fires.
                    baseRequest.setRetryPolicy(
                            new DefaultRetryPolicy(
                                    /*timeout*/          timeout,
                                    /*maxNumRetries*/    XPAY_MAX_RETRY,
                                    /*backoffMultiplier*/1.0f));

                    // Each call builds a new RequestQueue. PROD uses Volley's default network
                    // stack.
                    if (selectedEnvironment == EnvironmentUtils.Environment.PROD) {
                        Volley.newRequestQueue(context)
                                .add(baseRequest);
                    } else { //Test e Integ: ClientSSLSocketFactory
                        try {

                            // For TEST and INTEG, HurlStack gets a ClientSSLSocketFactory and
                            // applies it to each HTTPS connection it opens. Building that factory
                            // is what can throw the key and TLS exceptions caught below, so a
                            // failure there means the request is never queued.
                            Volley.newRequestQueue(
                                    context,
                                    new HurlStack(null, new ClientSSLSocketFactory(timeout)) {
                                        @Override
                                        protected HttpsURLConnection createConnection(URL url)
                                                throws IOException {
                                            // Returns the connection as an HttpsURLConnection so
                                            // HurlStack can set the custom socket factory on it.
                                            return (HttpsURLConnection) url.openConnection();
                                        }
                                    })
                                    .add(baseRequest);

                        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException | UnrecoverableKeyException e) {
                            e.printStackTrace();
                            // Nothing was sent: the caller hears of it as of a request that got no answer.
                            apiResponseCallback.onError(new ApiErrorResponse(
                                    new it.syletix.XPaySDK.Models.Error("0", e.getMessage())));
                        }

                    }

                } catch (MacException e) {
                    // Signing failed before anything was sent, so there is no reply data to
                    // include, only the MAC_ERROR code and message.
                    apiResponseCallback.onError(new ApiErrorResponse(
                            new it.syletix.XPaySDK.Models.Error(
                                    ResponseCodes.MAC_ERROR,
                                    e.getMessage())));
                }
            }
        };
        // run() is called directly, not on a new thread, so signing and serialization happen on
        // the caller's thread. Only the network exchange is asynchronous, and Volley delivers the
        // listener calls on the main thread.
        r.run();

    }

    /**
     * Computes the MAC from the request with the shared XPay.macConfig and stores it on the
     * request. An encoding failure returns false and the request's MAC stays as it was. A
     * NullPointerException becomes MacException when the config is missing or its secret key is
     * null or empty, and becomes false otherwise.
     */
    private static <REQUEST extends ApiBaseRequest> boolean addMACToRequest(REQUEST request) throws MacException {
        try {
            String calculatedMAC = XPay.macConfig.getParametricMAC(request);

            request.setMac(calculatedMAC);

            return true;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
            return false;
        } catch (NullPointerException e) {
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }

            return false;
        }
    }

    /**
     * Works like isMacValid for front-office responses, but without the single-space or error-code
     * handling: a null MAC, or one that differs from the recomputed one, gives false. A
     * MacException from the computation is rethrown with a setup message when the config or secret
     * key is missing, and otherwise gives false.
     */
    public static <RESPONSE extends ApiFrontOfficeBaseResponse> boolean isMacValidFrontOffice(RESPONSE response) throws MacException, ResponseException {
        try {
            String calculatedMAC = XPay.macConfig.getParametricMAC(response);

            if (response.getMac() == null) {
                return false;
            } else if (!response.getMac().equals(calculatedMAC)) {
                return false;
            } else {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
            return false;
        } catch (MacException e) {
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }

            return false;
        }
    }

    /**
     * A null mac or a single-space mac means the reply is unsigned. For error codes "50" and "99"
     * a ResponseException with that code is thrown. Other codes, or no error at all, give false.
     */
    public static <RESPONSE extends ApiBaseResponse> boolean isMacValid(RESPONSE response) throws MacException, ResponseException {
        try {
            // The MAC is recomputed before the reply's own MAC is examined, so a setup problem is
            // raised even for an unsigned reply.
            String calculatedMAC = XPay.macConfig.getParametricMAC(response);

            if (response.getMac() == null || response.getMac().equals(" ")) {
                if (response.getError() != null && (response.getError().getCode().equals(ResponseCodes.ALIAS_NOT_VALID) || response.getError().getCode().equals(ResponseCodes.MERCHANT_OR_CARD_NOT_3DS)))
                    throw new ResponseException(response.getError().getCode(), response.getError().getMessage());
                else
                    return false;
            } else if (!response.getMac().equals(calculatedMAC)) {
                // Compared with String.equals, so case and every character must match.
                return false;
            } else {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
            return false;
        } catch (MacException e) {
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }

            return false;
        }
    }

    /**
     * DEFAULT is plain Gson; CREA_NONCE_SERIALIZER also moves the extra keys to the top level of
     * the JSON (ApiSerializer).
     */
    public static <REQUEST extends ApiBaseRequest> String getJsonRequest(REQUEST request) {

        String jsonString = "";

        switch (request.getCustomSerializer()) {
            case DEFAULT: {
                GsonBuilder gsonBuilder = new GsonBuilder();
                jsonString = gsonBuilder.create().toJson(request);
                break;
            }
            case CREA_NONCE_SERIALIZER: {
                jsonString = new GsonBuilder().registerTypeAdapter(request.getClass(), new ApiSerializer<REQUEST>())
                        .create().toJson(request);
                break;
            }
            // Any other serializer value leaves jsonString empty, and doRequest would then post an
            // empty body.
            default: {
                break;
            }
        }

        return jsonString;
    }

    /**
     * The intent carries the HTML, the environment and the caller enum under "HP_CALLER", plus the
     * static HostedPayments.hostedPayments under "ActivityHP". All three launchers use the same
     * keys except for that last extra.
     */
    private static void startActivity3DSHP(Context context, String htmlApi, EnvironmentUtils.Environment selectedEnvironment, ParcelUtils.HPCaller hpCaller) {
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", hpCaller);
        _3DIntent.putExtra("ActivityHP", HostedPayments.hostedPayments);
        context.startActivity(_3DIntent);
    }

    /**
     * Used for both the card-check and the first 3DS payment flow; the two are told apart only by
     * the caller enum.
     */
    private static void startActivity3DSPrimiPagamenti(Context context, String htmlApi, EnvironmentUtils.Environment selectedEnvironment, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", primiPagamentiCaller);
        _3DIntent.putExtra("ActivityPrimiPagamenti", PrimiPagamentiRecurring.primiPagamentiRecurring);
        context.startActivity(_3DIntent);
    }

    /**
     * The recurring flow passes its caller under the shared "HP_CALLER" key and the static
     * Ricorrenze instance under "ActivityRicorrenze".
     */
    private static void startActivity3DSRicorrenze(Context context, String htmlApi, EnvironmentUtils.Environment selectedEnvironment, ParcelUtils.RicorrenzeCaller ricoCaller) {
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", ricoCaller);
        _3DIntent.putExtra("ActivityRicorrenze", Ricorrenze.ricorrenze);
        context.startActivity(_3DIntent);
    }
}
