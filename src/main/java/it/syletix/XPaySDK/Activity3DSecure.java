/*
 * Shows a 3-D Secure HTML page received in the launching Intent inside a WebView, and hands page
 * events to a web client built for whichever payment flow started it. onCreate runs four steps in
 * a fixed order: bind the WebView, read the flow objects, caller and environment from the Intent,
 * install a client, then load the page. The client comes from the first non-null caller, checked
 * in this order: hosted payments, first recurring payment, recurring charge.
 */
package it.syletix.XPaySDK;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients.Secure3DWebClientSSLSkip;
import it.syletix.XPaySDK.Utils.EnvironmentUtils;
import it.syletix.XPaySDK.Utils.HostedPayments.ParcelUtils;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;

import java.nio.charset.StandardCharsets;

public class Activity3DSecure extends Activity {

    //variabili WebView
    private WebView mWebView;
    /**
     * Raw HTML from the "html" extra, set only in loadData.
     */
    private String webViewData;

    //Oggetti passati
    private HostedPayments hostedPayments;
    private PrimiPagamentiRecurring primiPagamentiRecurring;
    private Ricorrenze ricorrenze;

    /**
     * Each caller stays null unless its matching flow object arrived in the Intent; setUpWebView
     * tests these fields, not the flow objects.
     */
    private ParcelUtils.HPCaller hpCaller;
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;

    /**
     * Null when the extra is absent, and setUpWebView then treats it like any value other than
     * TEST or INTEG.
     */
    private EnvironmentUtils.Environment selectedEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_3d_secure);

        // Order matters: the WebView must be bound before setUpWebView and loadData use it, and
        // createCallback must fill the callers and environment before setUpWebView reads them.
        initializeObjects();
        createCallback();
        setUpWebView();
        loadData();
    }


    /**
     * Enables JavaScript and DOM storage, then installs a client. TEST and INTEG both get
     * Secure3DWebClientSSLSkip, and any other environment, null included, gets Secure3DWebClient.
     * If no caller is set, no WebViewClient is installed and only the WebChromeClient at the end
     * is added.
     */
    private void setUpWebView() {

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        if (selectedEnvironment == EnvironmentUtils.Environment.TEST){
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(hostedPayments, Activity3DSecure.this, hpCaller));
            }
            else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(primiPagamentiRecurring, Activity3DSecure.this, primiPagamentiCaller));
            }

            else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(ricorrenze, Activity3DSecure.this, ricorrenzeCaller));
            }

        }
        else if (selectedEnvironment == EnvironmentUtils.Environment.INTEG){
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(hostedPayments, Activity3DSecure.this, hpCaller));
            }
            else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(primiPagamentiRecurring, Activity3DSecure.this, primiPagamentiCaller));
            }

            else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(ricorrenze, Activity3DSecure.this, ricorrenzeCaller));
            }

        }
        else{

            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(hostedPayments, Activity3DSecure.this,hpCaller));
            }
            else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(primiPagamentiRecurring, Activity3DSecure.this, primiPagamentiCaller));
            }

            else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(ricorrenze, Activity3DSecure.this, ricorrenzeCaller));
            }

        }

        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private void initializeObjects() {
        mWebView = findViewById(R.id.wb3DSecure);
    }

    private void loadData() {
        // A missing "html" extra leaves this null, and the getBytes call below then throws
        // NullPointerException.
        webViewData = getIntent().getStringExtra("html");

        // Base64, so that '%' and '#' in the page stay text: any other encoding makes the WebView
        // read the data as a URL.
        String mimeType = "text/html; charset=utf-8";
        String encoding = "base64";

        // NO_WRAP keeps the Base64 text on one line with no inserted line breaks, and the bytes
        // are taken as UTF-8 to match the declared charset.
        mWebView.loadData(Base64.encodeToString(webViewData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), mimeType, encoding);
    }

    //region Callback
    private void createCallback() {

        // All three flow objects are read, and only the ones the launcher supplied are non-null.
        hostedPayments = getIntent().getParcelableExtra("ActivityHP");
        primiPagamentiRecurring = getIntent().getParcelableExtra("ActivityPrimiPagamenti");
        ricorrenze = getIntent().getParcelableExtra("ActivityRicorrenze");

        selectedEnvironment = (EnvironmentUtils.Environment)getIntent().getSerializableExtra("SELECTED_ENVIRONMENT");

        // Every caller is read from the one shared "HP_CALLER" key and cast to the type that
        // matches each non-null flow object, so the caller sent must fit the flow object sent or
        // the cast throws ClassCastException.
        if (hostedPayments != null) {
            hpCaller = (ParcelUtils.HPCaller)getIntent().getSerializableExtra("HP_CALLER");
        }
        if (primiPagamentiRecurring != null) {
            primiPagamentiCaller = (ParcelUtils.PrimiPagamentiCaller)getIntent().getSerializableExtra("HP_CALLER");
        }
        if (ricorrenze != null) {
            ricorrenzeCaller = (ParcelUtils.RicorrenzeCaller)getIntent().getSerializableExtra("HP_CALLER");
        }
    }

    @Override
    public void onBackPressed(){
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }
        else{
            super.onBackPressed();
        }
    }

    //endregion
}
