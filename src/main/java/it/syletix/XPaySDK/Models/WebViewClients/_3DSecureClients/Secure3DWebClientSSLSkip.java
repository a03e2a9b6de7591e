/*
 * A Secure3DWebClient whose only override is the answer to SSL errors: the 3-D Secure page keeps
 * loading past them. The three constructors match the three parent constructors, one per owner
 * type, and pass each owner with its caller unchanged.
 */
package it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.syletix.XPaySDK.Utils.HostedPayments.ParcelUtils;
import it.syletix.XPaySDK.WebApi.Classes.HostedPayments;
import it.syletix.XPaySDK.WebApi.Classes.PrimiPagamentiRecurring;
import it.syletix.XPaySDK.WebApi.Classes.Ricorrenze;

/**
 * 3-D Secure client for TEST and INTEG: proceeds past the SSL errors of those environments'
 * certificates.
 */
public class Secure3DWebClientSSLSkip extends Secure3DWebClient {

    public Secure3DWebClientSSLSkip(HostedPayments hostedPayments, Activity activity, ParcelUtils.HPCaller hpCaller) {
        super(hostedPayments, activity, hpCaller);
    }

    public Secure3DWebClientSSLSkip(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        super(primiPagamentiRecurring, activity, primiPagamentiCaller);
    }

    public Secure3DWebClientSSLSkip(Ricorrenze ricorrenze, Activity activity, ParcelUtils.RicorrenzeCaller ricorrenzeCaller) {
        super(ricorrenze, activity, ricorrenzeCaller);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SslError, of any kind, gets proceed(); super is not called, so the parent's own
        // handling does not run for this client.
        handler.proceed();
    }
}
