/*
 * Opens a payment page in a WebView by sending a form-encoded POST, built from Intent extras, to
 * the front-office payment URL of the chosen environment. getExtras reads the extras and the two
 * fixed return URLs into fields. loadUrl then percent-encodes them, joins them into a key=value
 * body with any extra keys appended, installs a web client and posts the body. The web client gets
 * the FrontOffice object from the Intent and this Activity.
 */
package it.syletix.XPaySDK;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.syletix.XPaySDK.Models.WebViewClients.BaseWebViewClientQP;
import it.syletix.XPaySDK.Models.WebViewClients.SSLSkipWebViewClientQP;
import it.syletix.XPaySDK.Parameters.FrontOffice.FrontOfficeParametersQP;
import it.syletix.XPaySDK.Utils.APIUrls;
import it.syletix.XPaySDK.Utils.EnvironmentUtils;
import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityFrontOfficeQP extends Activity {
    //Web view
    private WebView mWebView;
    /**
     * Built once in loadUrl, e.g. alias A, codTrans T1, divisa EUR and importo 500 give
     * alias=A&codTrans=T1&divisa=EUR&importo=500&mac=... followed by url and url_back.
     */
    private String postData;

    private FrontOffice frontOffice;

    //variabili front office QP
    private String alias;
    private String codTrans;
    private String currency;
    /**
     * Defaults to 0 when the "importo" extra is absent, and is sent as plain decimal digits
     * without encoding.
     */
    private long amount;
    private String mac;
    /**
     * Taken from FrontOfficeParametersQP, not from the Intent, and sent as url and url_back.
     */
    private String url;
    private String urlBack;

    //Dati per extra key
    private Map<String, String> extraKeys;

    private EnvironmentUtils.Environment selectedEnvironment;

    //Costanti
    public static final String UTF_8 = "UTF-8";

    //Navigazione abilitata
    private boolean navigationEnabled;

    //TAG per i logs
    private static final String TAG = "FrontOfficeQP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_front_office);

        //Prendiamo tutti gli extra passati all' activity
        getExtras();
        // getExtras must run first because loadUrl encodes and posts the fields it sets, and
        // initializeObjects must bind the WebView before loadUrl uses it.
        initializeObjects();
        loadUrl();
    }

    //Metodo per prendere tutti i valori passati tramite intent all' activity
    private void getExtras() {
        alias = getIntent().getStringExtra("alias");
        codTrans = getIntent().getStringExtra("codTrans");
        currency = getIntent().getStringExtra("divisa");
        amount = getIntent().getLongExtra("importo", 0);
        mac = getIntent().getStringExtra("mac");

        selectedEnvironment = (EnvironmentUtils.Environment)getIntent().getSerializableExtra("environment");

        url = FrontOfficeParametersQP.URL;
        urlBack = FrontOfficeParametersQP.URL_BACK;

        navigationEnabled = getIntent().getBooleanExtra("navigationEnabled", true);

        // Unchecked cast; a missing extra leaves the map null, and loadUrl then skips it.
        extraKeys = (HashMap<String, String>) getIntent().getSerializableExtra("extraKeys");

        frontOffice = getIntent().getParcelableExtra("ActivityCaller");
    }

    //Metodo per creare il post con i valori passati come parametro all' Activity
    private void loadUrl() {

        //Encode url
        try {
            // URLEncoder.encode throws NullPointerException on null, so the alias, codTrans,
            // divisa and mac extras must all be present. Encoding turns a space into '+' and '&'
            // into %26, so a value cannot split the body: "a b&c" becomes "a+b%26c".
            alias = URLEncoder.encode(alias, UTF_8);
            codTrans = URLEncoder.encode(codTrans, UTF_8);
            currency = URLEncoder.encode(currency, UTF_8);
            mac = URLEncoder.encode(mac, UTF_8);
            url = URLEncoder.encode(url, UTF_8);
            urlBack = URLEncoder.encode(urlBack, UTF_8);

            if (extraKeys != null) {

                for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // Putting a new value for a key already present is not a structural change, so
                    // the map can be written while its entry set is iterated. Keys are left as
                    // given; only values are encoded.
                    extraKeys.put(key, URLEncoder.encode(value, UTF_8));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If this is reached, fields encoded before the failure stay encoded and the rest stay
            // raw, and the body is still built and posted.
            Log.e(TAG, e.getMessage());
        }

        //recupero gli extra dall' intent in input in post del web view
        postData = "alias" + "=" + alias + "&" +
                "codTrans" + "=" + codTrans + "&" +
                "divisa" + "=" + currency + "&" +
                "importo" + "=" + amount + "&" +
                "mac" + "=" + mac + "&" +
                "url" + "=" + url + "&" +
                "url_back" + "=" + urlBack;

        if (extraKeys != null && extraKeys.size() > 0) {
            for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Appended in the map's iteration order, which a HashMap does not fix.
                postData = postData + "&" + key + "=" + value;
            }
        }

        mWebView.setWebChromeClient(new WebChromeClient());

        // TEST and INTEG both get SSLSkipWebViewClientQP. Any other value, null included, gets
        // BaseWebViewClientQP and posts to the production URL below.
        if (selectedEnvironment == EnvironmentUtils.Environment.TEST) {
            mWebView.setWebViewClient(new SSLSkipWebViewClientQP(frontOffice, this));
        } else if (selectedEnvironment == EnvironmentUtils.Environment.INTEG) {
            mWebView.setWebViewClient(new SSLSkipWebViewClientQP(frontOffice, this));
        } else {
            mWebView.setWebViewClient(new BaseWebViewClientQP(frontOffice, this));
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

    private void initializeObjects() {
        mWebView = findViewById(R.id.wbFrontOffice);
    }
}
