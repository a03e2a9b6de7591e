/*
 * WebView client that catches navigations to the SDK's own protocol and turns their query string
 * into an ApiFrontOfficeQPResponse. shouldOverrideUrlLoading filters by prefix and hands the URL
 * to castXPayProtocol, which parses the parameters via castToResponseQP, checks the MAC on the
 * confirm address and calls the front office callback. The activity is finished after the
 * callback, or after a MAC or response exception.
 */
package it.syletix.XPaySDK.Models.WebViewClients;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.syletix.XPaySDK.Parameters.FrontOffice.FrontOfficeParametersQP;
import it.syletix.XPaySDK.Utils.Exceptions.MacException;
import it.syletix.XPaySDK.Utils.Exceptions.ResponseException;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Hands every return address of the SDK (XPAY_PROTOCOL) to castXPayProtocol. This QP version
 * turns the front office answer into confirm or cancel callbacks on
 * frontOffice.frontOfficeQPCallback, then closes the activity.
 */
public class BaseWebViewClientQP extends WebViewClient {

    private static final String TAG = "WebViewClientQP";

    private static final String UTF_8 = "UTF-8";

    /**
     * Each constructor sets just one of these four service references plus the activity;
     * castXPayProtocol reads only frontOffice.
     */
    protected FrontOffice frontOffice;
    protected HostedPayments hostedPayments;
    protected PrimiPagamentiRecurring primiPagamentiRecurring;
    protected Ricorrenze ricorrenze;
    protected Activity activity;

    public BaseWebViewClientQP(FrontOffice frontOffice, Activity activity) {
        this.frontOffice = frontOffice;
        this.activity = activity;
    }

    public BaseWebViewClientQP(HostedPayments hostedPayments, Activity activity) {
        this.hostedPayments = hostedPayments;
        this.activity = activity;
    }

    public BaseWebViewClientQP(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity) {
        this.primiPagamentiRecurring = primiPagamentiRecurring;
        this.activity = activity;
    }

    public BaseWebViewClientQP(Ricorrenze ricorrenze, Activity activity) {
        this.ricorrenze = ricorrenze;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs starting with XPAY_PROTOCOL are handled; returning true stops the WebView from
        // loading them, while false lets every other page load normally.
        if (url.startsWith(FrontOfficeParametersQP.XPAY_PROTOCOL)) {
            try {
                castXPayProtocol(url);
            } catch (MacException | ResponseException e) {
                // Logs and closes the activity without calling any callback.
                Log.e(TAG, "Error: " + e.getMessage());
                activity.finish();
            }
            return true;
        }
        return false;
    }

    protected void castXPayProtocol(String url) throws MacException, ResponseException {
        // The part before the first question mark is the return address and the second part is the
        // query; with no question mark the query is empty, every response value is null and amount
        // is 0.
        String[] responseUrl = url.split("\\?");
        ApiFrontOfficeQPResponse apiFrontOfficeQPResponse =
                castToResponseQP(responseUrl.length > 1 ? responseUrl[1] : "");

        // Only the confirm address triggers the MAC check; the back address goes straight to
        // onCancel, and any other address calls nothing before finishing.
        if (FrontOfficeParametersQP.URL.equals(responseUrl[0])) {
            boolean macValid;
            // Default message for a MAC that is computed but does not match; a thrown MacException
            // or ResponseException replaces it with its own message.
            String macError = "I codici MAC calcolati non corrispondono!";
            try {
                macValid = ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeQPResponse);
            } catch (MacException | ResponseException e) {
                macValid = false;
                macError = e.getMessage();
            }
            if (!macValid) {
                // An invalid MAC still reaches onConfirm, but with the response invalidated and a
                // MAC_ERROR error attached, so the callback must check the error.
                apiFrontOfficeQPResponse.invalidateResponse();
                apiFrontOfficeQPResponse.setError(new it.syletix.XPaySDK.Models.Error(ResponseCodes.MAC_ERROR, macError));
            }
            frontOffice.frontOfficeQPCallback.onConfirm(apiFrontOfficeQPResponse);
        } else if (FrontOfficeParametersQP.URL_BACK.equals(responseUrl[0])) {
            frontOffice.frontOfficeQPCallback.onCancel(apiFrontOfficeQPResponse);
        }

        activity.finish();
    }

    protected ApiFrontOfficeQPResponse castToResponseQP(String parameters) {
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, String> extraParameters = new HashMap<>();
        // Stays 0 when the IMPORTO key is missing or has no value.
        long amount = 0;

        // For example, with the IMPORTO key set to 1500, amount becomes 1500, and an unknown key x
        // with value a%20b goes into extraParameters as a b.
        for (String parameter : parameters.split("&")) {
            // Only the first value part is used, so a=b=c yields b; a key with no equals sign gets
            // a null value.
            String[] parameterSplitted = parameter.split("=");
            String value = null;
            if (parameterSplitted.length > 1)
                try {
                    // Only values are URL-decoded; keys are matched as they appear.
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                }

            switch (parameterSplitted[0]) {
                case FrontOfficeParametersQP.IMPORTO:
                    // A non-numeric amount makes parseLong throw NumberFormatException.
                    amount = value == null ? 0 : Long.parseLong(value);
                    break;
                case FrontOfficeParametersQP.COD_TRANS:
                case FrontOfficeParametersQP.ESITO:
                case FrontOfficeParametersQP.DIVISA:
                case FrontOfficeParametersQP.DATA:
                case FrontOfficeParametersQP.ORARIO:
                case FrontOfficeParametersQP.COD_AUTH:
                case FrontOfficeParametersQP.MAC:
                case FrontOfficeParametersQP.ALIAS:
                case FrontOfficeParametersQP.BRAND:
                    // Repeated keys overwrite, so the last occurrence wins.
                    values.put(parameterSplitted[0], value);
                    break;
                default:
                    // Empty keys, as from an empty query or a doubled ampersand, are dropped.
                    if (!parameterSplitted[0].isEmpty())
                        extraParameters.put(parameterSplitted[0], value);
            }
        }

        // Known fields missing from the query are passed as null.
        return new ApiFrontOfficeQPResponse(
                values.get(FrontOfficeParametersQP.ALIAS),
                amount,
                values.get(FrontOfficeParametersQP.COD_TRANS),
                values.get(FrontOfficeParametersQP.DIVISA),
                values.get(FrontOfficeParametersQP.BRAND),
                values.get(FrontOfficeParametersQP.MAC),
                values.get(FrontOfficeParametersQP.ESITO),
                values.get(FrontOfficeParametersQP.DATA),
                values.get(FrontOfficeParametersQP.ORARIO),
                values.get(FrontOfficeParametersQP.COD_AUTH),
                extraParameters);
    }
}
