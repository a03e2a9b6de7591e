/*
 * Opens the front-office payment page in a WebView by posting a form-encoded body built from
 * Intent extras. getExtras copies the extras, plus three fixed result, cancel and error URLs from
 * FrontOfficeParametersXP, into fields. loadUrl percent-encodes the String fields and joins them
 * into one key=value body, appends optional extra keys, picks a web client by environment and
 * posts the body to that environment's front-office URL. The FrontOffice object from the Intent
 * and this Activity are handed to the web client.
 */
package it.syletix.XPaySDK;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.syletix.XPaySDK.Models.WebViewClients.BaseWebViewClientXP;
import it.syletix.XPaySDK.Models.WebViewClients.SSLSkipWebViewClientXP;
import it.syletix.XPaySDK.Parameters.FrontOffice.FrontOfficeParametersXP;
import it.syletix.XPaySDK.Utils.APIUrls;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils;
import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityFrontOfficeXP extends Activity {

    //Web view
    private WebView mWebView;
    /**
     * Set in loadUrl. Its field names match the Intent keys read in getExtras, except the three
     * fixed URLs, which are sent as RESULT_URL, ANNULMENT_URL and ERROR_URL.
     */
    private String postData;

    private FrontOffice frontOffice;

    //variabili front office XP
    private String terminalId;
    private String transId;
    /**
     * Defaults to CurrencyUtils.EUR when the extra is absent. As an int it is sent as digits and
     * never passed to URLEncoder.
     */
    private int currency;
    /**
     * Kept as a String, unlike the long in the QP flow, so it is sent exactly as the caller
     * formatted it, after percent-encoding.
     */
    private String amount;
    private String actionCode;
    private String language;
    private String notificationUrl;
    private String versCode;
    private String email;
    private String coPlatform;
    private String orderDesc;
    private String msgType;
    private String mac;
    /**
     * These three come from FrontOfficeParametersXP, not from the Intent.
     */
    private String url;
    private String urlBack;
    private String urlError;

    /**
     * Null when the extra is absent, and loadUrl then uses the production client and URL.
     */
    private EnvironmentUtils.Environment selectedEnvironment;

    //Dati per extra key
    private Map<String, String> extraKeys;

    //Navigazione abilitata
    private boolean navigationEnabled;

    //TAG per i logs
    private static final String TAG = "FrontOfficeXP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_front_office);

        // getExtras must fill the fields and initializeObjects must bind the WebView before
        // loadUrl encodes, builds and posts.
        getExtras();
        initializeObjects();
        loadUrl();
    }

    //Metodo per prendere tutti i valori passati tramite intent all' activity
    private void getExtras() {
        terminalId = getIntent().getStringExtra("TERMINAL_ID");
        transId = getIntent().getStringExtra("TRANSACTION_ID");
        currency = getIntent().getIntExtra("CURRENCY", CurrencyUtils.EUR);
        amount = getIntent().getStringExtra("AMOUNT");
        actionCode = getIntent().getStringExtra("ACTION_CODE");
        language = getIntent().getStringExtra("LANGUAGE");
        notificationUrl = getIntent().getStringExtra("NOTIFICATION_URL");
        versCode = getIntent().getStringExtra("VERSION_CODE");
        email = getIntent().getStringExtra("EMAIL");
        coPlatform = getIntent().getStringExtra("CO_PLATFORM");
        orderDesc = getIntent().getStringExtra("ORDER_DESC");
        msgType = getIntent().getStringExtra("MESSAGE_TYPE");
        mac = getIntent().getStringExtra("MAC");

        selectedEnvironment = (EnvironmentUtils.Environment)getIntent().getSerializableExtra("environment");

        url = FrontOfficeParametersXP.RESULT_URL;
        urlBack = FrontOfficeParametersXP.ANNULMENT_URL;
        urlError = FrontOfficeParametersXP.ERROR_URL;

        navigationEnabled = getIntent().getBooleanExtra("navigationEnabled", true);

        // Unchecked cast; a missing extra leaves the map null, and loadUrl then skips it.
        extraKeys = (HashMap<String, String>) getIntent().getSerializableExtra("extraKeys");

        frontOffice = getIntent().getParcelableExtra("ActivityCaller");
    }

    //Metodo per creare il post con i valori passati come parametro all' Activity
    private void loadUrl() {

        //Encode url
        try {
            // URLEncoder.encode throws NullPointerException on null, so all twelve String extras
            // read in getExtras must be supplied. Encoding escapes reserved characters, e.g.
            // "a/b?c" becomes "a%2Fb%3Fc", so a value cannot add fields to the body.
            terminalId = URLEncoder.encode(terminalId, ActivityFrontOfficeQP.UTF_8);
            transId = URLEncoder.encode(transId, ActivityFrontOfficeQP.UTF_8);
            amount = URLEncoder.encode(amount, ActivityFrontOfficeQP.UTF_8);
            actionCode = URLEncoder.encode(actionCode, ActivityFrontOfficeQP.UTF_8);
            language = URLEncoder.encode(language, ActivityFrontOfficeQP.UTF_8);
            notificationUrl = URLEncoder.encode(notificationUrl, ActivityFrontOfficeQP.UTF_8);
            versCode = URLEncoder.encode(versCode, ActivityFrontOfficeQP.UTF_8);
            email = URLEncoder.encode(email, ActivityFrontOfficeQP.UTF_8);
            coPlatform = URLEncoder.encode(coPlatform, ActivityFrontOfficeQP.UTF_8);
            orderDesc = URLEncoder.encode(orderDesc, ActivityFrontOfficeQP.UTF_8);
            msgType = URLEncoder.encode(msgType, ActivityFrontOfficeQP.UTF_8);
            mac = URLEncoder.encode(mac, ActivityFrontOfficeQP.UTF_8);
            url = URLEncoder.encode(url, ActivityFrontOfficeQP.UTF_8);
            urlBack = URLEncoder.encode(urlBack, ActivityFrontOfficeQP.UTF_8);
            urlError = URLEncoder.encode(urlError, ActivityFrontOfficeQP.UTF_8);

            if (extraKeys != null) {

                for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // Putting a new value for a key already present is not a structural change, so
                    // the map can be written during iteration. Keys are left unencoded.
                    extraKeys.put(key, URLEncoder.encode(value, ActivityFrontOfficeQP.UTF_8));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If this is reached, fields encoded before the failure stay encoded and the rest stay
            // raw, and the body is still built and posted.
            Log.e(TAG, e.getMessage());
        }

        //recupero gli extra dall' intent in input in post del web view
        postData = "TERMINAL_ID" + "=" + terminalId + "&" +
                "TRANSACTION_ID" + "=" + transId + "&" +
                "CURRENCY" + "=" + currency + "&" +
                "AMOUNT" + "=" + amount + "&" +
                "MAC" + "=" + mac + "&" +
                "ACTION_CODE" + "=" + actionCode + "&" +
                "LANGUAGE" + "=" + language + "&" +
                "NOTIFICATION_URL" + "=" + notificationUrl + "&" +
                "VERSION_CODE" + "=" + versCode + "&" +
                "EMAIL" + "=" + email + "&" +
                "CO_PLATFORM" + "=" + coPlatform + "&" +
                "ORDER_DESC" + "=" + orderDesc + "&" +
                "MESSAGE_TYPE" + "=" + msgType + "&" +
                "RESULT_URL" + "=" + url + "&" +
                "ANNULMENT_URL" + "=" + urlBack + "&" +
                "ERROR_URL" + "=" + urlError;

        if (extraKeys != null && extraKeys.size() > 0) {
            for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Appended in the map's iteration order, which a HashMap does not fix.
                postData = postData + "&" + key + "=" + value;
            }
        }

        mWebView.setWebChromeClient(new WebChromeClient());

        // TEST and INTEG both get SSLSkipWebViewClientXP. Any other value, null included, gets
        // BaseWebViewClientXP and posts to the production URL.
        if (selectedEnvironment == EnvironmentUtils.Environment.TEST){
            mWebView.setWebViewClient(new SSLSkipWebViewClientXP(frontOffice, this));
        }
        else if (selectedEnvironment == EnvironmentUtils.Environment.INTEG){
            mWebView.setWebViewClient(new SSLSkipWebViewClientXP(frontOffice, this));
        }
        else{
            mWebView.setWebViewClient(new BaseWebViewClientXP(frontOffice, this));
        }

        //Enable dom storage and javascript
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        //load url
        if (selectedEnvironment == EnvironmentUtils.Environment.TEST) {
            // getBytes uses the platform default charset, which matters only for characters left
            // unencoded, such as extra keys.
            mWebView.postUrl(APIUrls.TEST_FRONT_OFFICE_PAYMENT, postData.getBytes());
        } else if (selectedEnvironment == EnvironmentUtils.Environment.INTEG) {
            mWebView.postUrl(APIUrls.INTEG_FRONT_OFFICE_PAYMENT, postData.getBytes());
        } else {
            mWebView.postUrl(APIUrls.PROD_FRONT_OFFICE_PAYMENT, postData.getBytes());
        }
    }

    private void initializeObjects() {
        mWebView = findViewById(R.id.wbFrontOffice);
    }

    @Override
    public void onBackPressed() {

        // With navigation enabled, each press steps back one page while history remains, then
        // closes the Activity. With it disabled, the first press goes straight to the default
        // handling.
        if (navigationEnabled) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
