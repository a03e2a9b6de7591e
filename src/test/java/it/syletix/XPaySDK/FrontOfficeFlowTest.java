/*
 * Drives FrontOffice.paga end to end for both request kinds, QP and XP. paga starts an activity,
 * and open builds it and replays the form its WebView posted through Browser. follow then hands a
 * link from the returned page to the WebView's client as a navigation. The callback classes record
 * what the client delivered, so tests can check confirm, cancel, refusal and tampered-amount
 * cases, and which client each environment gets. The calls must run in the order paga, open,
 * follow, because open sets page, webView and html.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.CallBacks.FrontOfficeQPCallback;
import it.syletix.XPaySDK.CallBacks.FrontOfficeXPCallback;
import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.syletix.XPaySDK.Models.WebViewClients.BaseWebViewClientQP;
import it.syletix.XPaySDK.Models.WebViewClients.BaseWebViewClientXP;
import it.syletix.XPaySDK.Models.WebViewClients.SSLSkipWebViewClientQP;
import it.syletix.XPaySDK.Models.WebViewClients.SSLSkipWebViewClientXP;
import it.syletix.XPaySDK.Utils.BackOffice.ReportOrdiniUtils.Status;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;
import it.syletix.XPaySDK.Utils.ResponseCodes;

/**
 * FrontOffice.paga: the SDK's activity posts the form, the stand-in's page answers, and the return
 * address the page links to goes to the WebView's own client, as a browser would send it.
 */
@Config(shadows = PostUrlShadowWebView.class)
public class FrontOfficeFlowTest extends GatewayTestBase {

    /**
     * Set by open and read by follow and the tests; each test opens one payment page.
     */
    private Activity page;
    private WebView webView;
    private String html;

    /**
     * QP has no error callback, so a result that fails its check still arrives through onConfirm,
     * with isValid false and an error attached.
     */
    static class QP implements FrontOfficeQPCallback {
        ApiFrontOfficeQPResponse confirmed, cancelled;

        public void onConfirm(ApiFrontOfficeQPResponse response) { confirmed = response; }

        public void onCancel(ApiFrontOfficeQPResponse response) { cancelled = response; }
    }

    /**
     * Unlike QP, XP reports gateway refusals and MAC failures through onError.
     */
    static class XP implements FrontOfficeXPCallback {
        ApiFrontOfficeXPResponse confirmed;
        boolean cancelled;
        ApiErrorResponse error;

        public void onConfirm(ApiFrontOfficeXPResponse response) { confirmed = response; }

        public void onCancel() { cancelled = true; }

        public void onError(ApiErrorResponse apiError) { error = apiError; }
    }

    /** Opens the activity the SDK started, and posts its form to the stand-in. */
    private <A extends Activity> void open(Class<A> cls) throws Exception {
        // Takes the intent paga queued and checks it targets the expected activity class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the activity's lifecycle; the shadow WebView keeps the URL and data of the
        // form post instead of loading them.
        page = Robolectric.buildActivity(cls, intent).setup().get();
        webView = page.findViewById(R.id.wbFrontOffice);
        PostUrlShadowWebView shadow = Shadow.extract(webView);
        // Sends that same form to the gateway, so html is the page a browser would have shown.
        html = Browser.fetch(shadow.postedUrl, shadow.postedData);
    }

    private void follow(String url) {
        // The client must claim the return URL and finish the activity; that is when the callback
        // gets its result.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        assertTrue(page.isFinishing());
    }

    private QP payQP(String codTrans) throws Exception {
        xPay.FrontOffice.setEnvironment(Environment.TEST);
        QP callback = new QP();
        xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, codTrans, "EUR", 5000), callback);
        open(ActivityFrontOfficeQP.class);
        return callback;
    }

    private XP payXP(String codTrans, String alias) throws Exception {
        xPay.FrontOffice.setEnvironment(Environment.TEST);
        XP callback = new XP();
        // Amount 1250 in euro; the tampering test expects it in the result link as the nine-digit
        // AMOUNT=000001250.
        xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(alias, codTrans, "PAGAMENTO", 1250, CurrencyUtils.EUR,
                "ITA", "https://shop.example/notify", "1.0", "a@b.it", "app", "ordine", "PP"), callback);
        open(ActivityFrontOfficeXP.class);
        return callback;
    }

    @Test
    public void qpConfirm() throws Exception {
        QP callback = payQP("FQ-1");
        follow(Browser.link(html, "result"));
        assertTrue(callback.confirmed.isValid());
        assertEquals("FQ-1", callback.confirmed.getCodTrans());
        assertEquals(5000, callback.confirmed.getAmount());
        assertNotNull(callback.confirmed.getCodAuth());

        // Reads the order back through BackOffice to check the gateway recorded it as authorized
        // with the same amount and currency.
        xPay.BackOffice.setEnvironment(Environment.TEST);
        Result<ApiSituazioneOrdineResponse> order = new Result<>();
        xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(ALIAS, "FQ-1"), order);
        assertEquals(Status.AUTHORIZED.toString(), order.success().getOrder().getStatus());
        assertEquals(5000, order.response.getOrder().getAmount());
        assertEquals(CurrencyUtils.EUR, order.response.getOrder().getCurrency());
    }

    @Test
    public void qpCancel() throws Exception {
        QP callback = payQP("FQ-2");
        follow(Browser.link(html, "cancel"));
        assertEquals("FQ-2", callback.cancelled.getCodTrans());
    }

    @Test
    public void qpResultWithAnotherAmountIsInvalidatedWithMacError() throws Exception {
        QP callback = payQP("FQ-3");
        // Changing importo in the link while its MAC stays the same must make the SDK reject the
        // result.
        follow(Browser.link(html, "result").replace("importo=5000", "importo=1"));
        assertFalse(callback.confirmed.isValid());
        assertEquals(ResponseCodes.MAC_ERROR, callback.confirmed.getError().getCode());
    }

    @Test
    public void xpConfirm() throws Exception {
        XP callback = payXP("FX-1", ALIAS);
        follow(Browser.link(html, "result"));
        assertEquals("FX-1", callback.confirmed.getTransactionId());
        assertEquals(1250, callback.confirmed.getNumericAmount());
        assertNotNull(callback.confirmed.getAuthCode());
    }

    @Test
    public void xpCancel() throws Exception {
        XP callback = payXP("FX-2", ALIAS);
        follow(Browser.link(html, "cancel"));
        assertTrue(callback.cancelled);
    }

    @Test
    public void xpRefusedFormReachesOnErrorWithTheGatewaysCode() throws Exception {
        // The gateway does not know this alias, so it refuses the form and its page offers an
        // error link instead of a result.
        XP callback = payXP("FX-3", "UNKNOWN_TERMINAL");
        follow(Browser.link(html, "error"));
        assertEquals(GatewayStandIn.ERR_UNKNOWN_MERCHANT, callback.error.getError().getCode());
    }

    @Test
    public void xpResultWithAnotherAmountGivesMacError() throws Exception {
        XP callback = payXP("FX-4", ALIAS);
        // Cutting the amount from 1250 to 1 breaks the MAC, so onError gets MAC_ERROR instead of
        // onConfirm.
        follow(Browser.link(html, "result").replace("AMOUNT=000001250", "AMOUNT=000000001"));
        assertEquals(ResponseCodes.MAC_ERROR, callback.error.getError().getCode());
    }

    /**
     * Builds the next started activity and returns the class of its WebView's client.
     */
    private <A extends Activity> Class<?> openedClient(Class<A> cls) {
        Activity opened = Robolectric.buildActivity(cls, shadowOf(activity).getNextStartedActivity()).setup().get();
        return ((WebView) opened.findViewById(R.id.wbFrontOffice)).getWebViewClient().getClass();
    }

    @Test
    public void eachEnvironmentGetsItsClient() throws Exception {
        for (Environment environment : Environment.values()) {
            // Only PROD gets the base clients; every other environment must get the SSLSkip
            // variants.
            boolean strict = environment == Environment.PROD;
            xPay.FrontOffice.setEnvironment(environment);
            // openedClient consumes each started intent before the next paga, so the QP and XP
            // intents never mix.
            xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, "E", "EUR", 1), new QP());
            assertSame(environment + "", strict ? BaseWebViewClientQP.class : SSLSkipWebViewClientQP.class,
                    openedClient(ActivityFrontOfficeQP.class));
            xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(ALIAS, "E", "A", 1, 978, "ITA", "n", "1", "e", "c", "o", "m"), new XP());
            assertSame(environment + "", strict ? BaseWebViewClientXP.class : SSLSkipWebViewClientXP.class,
                    openedClient(ActivityFrontOfficeXP.class));
        }
    }
}
