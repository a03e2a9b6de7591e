package it.syletix.XPaySDK.Models.WebViewClients;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.syletix.XPaySDK.WebApi.Classes.FrontOffice;

/**
 * QP client for TEST and INTEG: proceeds past the SSL errors of those environments' certificates.
 */
public class SSLSkipWebViewClientQP extends BaseWebViewClientQP {

    public SSLSkipWebViewClientQP(FrontOffice frontOffice, Activity activity) {
        super(frontOffice, activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.proceed();
    }
}
