/*
 * Interprets the redirects a payment page makes inside a WebView and turns them into calls on the
 * front office's XP callback. castXPayProtocol splits each redirect URL into its address and query
 * string, compares the address with the result and annulment URLs, and uses castToResponseXP or
 * castToError to turn the query parameters into response objects. The front office and activity
 * come from the parent class, and the activity is finished after the outcome is delivered. SSL
 * errors go to the parent handler first and are then logged with the certificate's details.
 */
package it.syletix.XPaySDK.Models.WebViewClients;

import android.app.Activity;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.syletix.XPaySDK.Parameters.FrontOffice.FrontOfficeParametersXP;
import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.Utils.Exceptions.ResponseException;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BaseWebViewClientXP extends BaseWebViewClientQP {

    private static final String TAG = "WebViewClientXP";

    /**
     * Charset name passed to URLDecoder.decode for every query value.
     */
    private static final String UTF_8 = "UTF-8";

    public BaseWebViewClientXP(FrontOffice frontOffice, Activity activity) {
        super(frontOffice, activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The parent handles the error first; this override only adds a log of the certificate's
        // issuer, subject and validity window.
        super.onReceivedSslError(view, handler, error);
        Log.e(TAG, "Error on SSL. Certificate:"
                + "\nIssued by: " + error.getCertificate().getIssuedBy().getCName()
                + "\nIssued to: " + error.getCertificate().getIssuedTo().getCName()
                + "\nValid not before: " + error.getCertificate().getValidNotBeforeDate()
                + "\nValid not after: " + error.getCertificate().getValidNotAfterDate());
    }

    @Override
    protected void castXPayProtocol(String url) throws MacException, ResponseException {
        // Stays null when the URL has no query string, so a result URL without parameters reaches
        // the MAC check with a null response.
        ApiFrontOfficeXPResponse apiFrontOfficeXPResponse = null;

        // The '?' is escaped because split takes a regex; for example 'R?RESPONSE=OK&MAC=x' gives
        // ['R', 'RESPONSE=OK&MAC=x'], and only index 1 is read as the query.
        String[] responseUrl = url.split("\\?");
        if (responseUrl.length > 1)
            apiFrontOfficeXPResponse = castToResponseXP(responseUrl[1]);

        // Only the part before the query is compared, so the result URL matches whatever
        // parameters follow it.
        if (FrontOfficeParametersXP.RESULT_URL.equals(responseUrl[0])) {
            // A confirm is sent only when the MAC check on the parsed response passes; otherwise
            // the error carries ResponseCodes.MAC_ERROR and the current time in milliseconds as
            // its timestamp.
            if (ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeXPResponse))
                frontOffice.frontOfficeXPCallback.onConfirm(apiFrontOfficeXPResponse);
            else
                frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse(
                        "TRANSACTION_KO",
                        null,
                        String.valueOf(System.currentTimeMillis()),
                        null, new it.syletix.XPaySDK.Models.Error(ResponseCodes.MAC_ERROR, "I codici MAC calcolati non corrispondono!")));
        } else if (FrontOfficeParametersXP.ANNULMENT_URL.equals(responseUrl[0])) {
            // Cancellation ignores any query parameters, even when they were parsed above.
            frontOffice.frontOfficeXPCallback.onCancel();
        } else if (responseUrl.length <= 1)
            frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse(
                    new it.syletix.XPaySDK.Models.Error("0", "Generic error!")));
        else
            frontOffice.frontOfficeXPCallback.onError(castToError(responseUrl[1]));

        // Reached after every branch so the screen hosting the WebView closes once the outcome is
        // delivered, but not if a call above throws.
        activity.finish();
    }

    /**
     * Builds the success response from a query string: each pair is split at '=', its value is
     * URL-decoded, known keys go to fixed fields and any other key lands in extraParameters.
     */
    protected ApiFrontOfficeXPResponse castToResponseXP(String parameters) {
        String terminalId = null;
        String merchantNumber = null;
        String transactionId = null;
        String response = null;
        String authCode = null;
        String transactionDate = null;
        String transactionTime = null;
        String cardType = null;
        // Left at 0 when no CURRENCY key is present.
        int currency = 0;
        String transactionType = null;
        String amount = null;
        String region = null;
        String country = null;
        String productType = null;
        String liabilityShift = null;
        String mac = null;
        String email = null;
        String language = null;
        HashMap<String, String> extraParameters = new HashMap<>();

        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            // A pair with nothing after '=' (for example 'EMAIL=') splits into one element, so its
            // value stays null; for a repeated key the last occurrence wins.
            if (parameterSplitted.length > 1 && parameterSplitted[1] != null)
                try {
                    // A decoding failure is only logged and leaves the value null.
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                }

            // Key matching is case-sensitive and the expected keys mix cases, e.g. 'alias' fills
            // terminalId while 'TRANSACTION_ID' is upper case.
            if (key.equals("alias"))
                terminalId = value;
            else if (key.equals("TRANSACTION_ID"))
                transactionId = value;
            else if (key.equals("RESPONSE"))
                response = value;
            else if (key.equals("TRANSACTION_TIME"))
                transactionTime = value;
            else if (key.equals("AUTH_CODE"))
                authCode = value;
            else if (key.equals("TRANSACTION_DATE"))
                transactionDate = value;
            else if (key.equals("MAC"))
                mac = value;
            else if (key.equals("$BRAND"))
                cardType = value;
            else if (key.equals("CURRENCY"))
                currency = Integer.parseInt(value);
            else if (key.equals("TRANSACTION_TYPE"))
                transactionType = value;
            else if (key.equals("AMOUNT"))
                amount = value;
            else if (key.equals("region"))
                region = value;
            else if (key.equals("country"))
                country = value;
            else if (key.equals("productType"))
                productType = value;
            else if (key.equals("liabilityShift"))
                liabilityShift = value;
            else if (key.equals("EMAIL"))
                email = value;
            else if (key.equals("LANGUAGE"))
                language = value;
            else if (key.equals("merchantnumber"))
                merchantNumber = value;
            else
                extraParameters.put(key, value);
        }

        // Date and time are joined with a space to fit 'yyyyMMdd HHmmss' and parsed in the
        // device's default time zone; if either is missing the text contains 'null', parsing
        // fails, the error is logged and the date stays null.
        Date tranDate = null;
        try {
            tranDate = new SimpleDateFormat("yyyyMMdd HHmmss").parse(transactionDate + " " + transactionTime);
        } catch (ParseException e) {
            Log.e(TAG, "Parse error: " + e.getMessage());
        }

        // Arguments follow the constructor's order, so merchantNumber comes near the end even
        // though terminalId, parsed alongside it, comes first.
        return new ApiFrontOfficeXPResponse(
                terminalId,
                transactionId,
                response,
                authCode,
                tranDate,
                cardType,
                currency,
                transactionType,
                amount,
                region,
                country,
                productType,
                liabilityShift,
                mac,
                email,
                language,
                merchantNumber,
                extraParameters);
    }

    /**
     * Builds an error response from a failure redirect's query with the same split-and-decode
     * steps as castToResponseXP; codice and messaggio become the nested Error's code and message,
     * the other known keys fill the envelope, and the rest go to extraParameters.
     */
    protected ApiErrorResponse castToError(String parameters) {
        String code = null;
        String message = null;
        String response = null;
        String timeStamp = null;
        String operationId = null;
        String mac = null;
        HashMap<String, String> extraParameters = new HashMap<>();

        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1 && parameterSplitted[1] != null)
                try {
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                }

            if (key.equals("codice"))
                code = value;
            else if (key.equals("messaggio"))
                message = value;
            else if (key.equals("RESPONSE"))
                response = value;
            else if (key.equals("timeStamp"))
                timeStamp = value;
            else if (key.equals("idOperazione"))
                operationId = value;
            else if (key.equals("MAC"))
                mac = value;
            else
                extraParameters.put(key, value);
        }

        // Absent keys stay null, so a query holding only unknown keys still yields an Error with
        // null code and message.
        return new ApiErrorResponse(
                response,
                operationId,
                timeStamp,
                mac,
                new it.syletix.XPaySDK.Models.Error(code, message),
                extraParameters);
    }

}
