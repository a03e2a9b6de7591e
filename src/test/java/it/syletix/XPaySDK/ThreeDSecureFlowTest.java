/*
 * Drives the nonce calls whose card needs the cardholder check through Activity3DSecure and the
 * WebView client it installs, and checks what reaches each call's callback. check() opens the
 * activity from the Intent the SDK started, confirms that the page shown is the html extra, and
 * fetches the check page. follow() hands one of that page's links to the WebView client as a
 * navigation and requires the client to take it and close the activity. check() must run before
 * follow(), since follow() uses the page and WebView that check() stores.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCarta3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCarta3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.syletix.XPaySDK.Models.WebViewClients._3DSecureClients.Secure3DWebClientSSLSkip;
import it.syletix.XPaySDK.Parameters._3DSecure._3DSecureResponseParameters;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;
import it.syletix.XPaySDK.Utils.ResponseCodes;

import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Nonce calls for a card that needs the cardholder's check: Activity3DSecure shows the gateway's
 * page, and its answer reaches the callback of the call that asked for the nonce.
 */
public class ThreeDSecureFlowTest extends GatewayTestBase {

    /**
     * These are set by check() and used by follow(), and each call to check() replaces them with
     * the newest activity.
     */
    private Activity3DSecure page;
    private WebView webView;

    /** Opens the activity the SDK started and returns the page the stand-in's check leads to. */
    private String check() throws Exception {
        Intent intent = startedActivity();
        page = Robolectric.buildActivity(Activity3DSecure.class, intent).setup().get();
        webView = page.findViewById(R.id.wb3DSecure);
        // Any encoding but base64 makes the WebView read the page as a URL, where '%' and '#' are not text.
        ShadowWebView.LoadData shown = shadowOf(webView).getLastLoadData();
        // The check page GatewayStandIn builds has 'width:100%' and '#333' in its style attribute,
        // so it contains exactly those characters.
        assertEquals("base64", shown.encoding);
        String html = new String(Base64.decode(shown.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        // Decoding the base64 and comparing the result with the Intent's html extra proves the
        // activity shows the gateway's page unchanged.
        assertEquals(intent.getStringExtra("html"), html);
        // Browser follows the page's continua link and returns the next page, whose result link is
        // the return URL carrying esito, xpayNonce, timeStamp and mac.
        return Browser.fetch(Browser.link(html, "continua"), null);
    }

    private void follow(String url) {
        // A true result means the client took the navigation over instead of letting the WebView
        // load it, and the activity must be finishing afterwards.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        assertTrue(page.isFinishing());
    }

    /**
     * The environment is set on HostedPayments before each call, so the loop in
     * eachEnvironmentGetsItsClient exercises each environment in turn.
     */
    private Result<ApiCreaNonceResponse> creaNonce(String pan, Environment environment) {
        xPay.HostedPayments.setEnvironment(environment);
        Result<ApiCreaNonceResponse> nonce = new Result<>();
        xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, card(pan), 900, CurrencyUtils.EUR, "3D-1"), nonce);
        return nonce;
    }

    @Test
    public void creaNonceWithoutCheckReachesOnSuccess() {
        ApiCreaNonceResponse response = creaNonce(PAN, Environment.TEST).success();
        assertTrue(response.getNonce().length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void creaNonceWithCheckReachesOnSuccessThroughThePage() throws Exception {
        Result<ApiCreaNonceResponse> nonce = creaNonce(PAN_3DS, Environment.TEST);
        follow(Browser.link(check(), "result"));
        assertTrue(nonce.success().getNonce().length() > 0);
    }

    @Test
    public void aTamperedNonceGivesMacError() throws Exception {
        Result<ApiCreaNonceResponse> nonce = creaNonce(PAN_3DS, Environment.TEST);
        // Putting X in front of the returned nonce leaves the MAC signing the old value, so the
        // SDK's own MAC check fails.
        follow(Browser.link(check(), "result").replace("xpayNonce=", "xpayNonce=X"));
        assertEquals(ResponseCodes.MAC_ERROR, nonce.errorCode());
    }

    @Test
    public void aReturnWithoutQueryOrMacReachesOnError() throws Exception {
        Result<ApiCreaNonceResponse> noQuery = creaNonce(PAN_3DS, Environment.TEST);
        // check() runs here only to open the activity and WebView that follow() needs; its page is
        // not used.
        check();
        // A return to XPAY_PROTOCOL with a path but no query must end in error code 500.
        follow(_3DSecureResponseParameters.XPAY_PROTOCOL + "/altro");
        assertEquals("500", noQuery.errorCode());

        Result<ApiCreaNonceResponse> unsigned = creaNonce(PAN_3DS, Environment.TEST);
        // Dropping only the mac pair leaves every other value intact, so the refusal comes from
        // the missing MAC alone.
        follow(Browser.link(check(), "result").replaceAll("&mac=[^&]*", ""));
        assertEquals(ResponseCodes.MAC_ERROR, unsigned.errorCode());
    }

    @Test
    public void aRefusedCheckReachesOnErrorWithTheGatewaysCode() throws Exception {
        // This PAN starts with 49, which GatewayStandIn sends to the check page but fails there.
        // The result link then carries esito KO and ERR_3DS, which must reach the callback as the
        // error code.
        Result<ApiCreaNonceResponse> nonce = creaNonce("4999000000000002", Environment.TEST);
        follow(Browser.link(check(), "result"));
        assertEquals(GatewayStandIn.ERR_3DS, nonce.errorCode());
    }

    @Test
    public void primoPagamento3DSPaysWithTheCheckedNonce() throws Exception {
        xPay.PrimiPagamentiRecurring.setEnvironment(Environment.TEST);
        Result<ApiCreaNoncePrimoPagamento3DSResponse> nonce = new Result<>();
        xPay.PrimiPagamentiRecurring.creaNoncePrimoPagamento3DS(new ApiCreaNoncePrimoPagamento3DSRequest(ALIAS,
                card(PAN_3DS), 800, CurrencyUtils.EUR, "3D-2"), nonce);
        // After a passed check GatewayStandIn marks the nonce usable, so primoPagamento3DS can
        // spend it. 3D-2 repeats the codiceTransazione the nonce was made for.
        follow(Browser.link(check(), "result"));

        Result<ApiPrimoPagamento3DSResponse> paid = new Result<>();
        xPay.PrimiPagamentiRecurring.primoPagamento3DS(new ApiPrimoPagamento3DSRequest(ALIAS, "3C-2", "GRP", "3D-2",
                800, CurrencyUtils.EUR, nonce.success().getNonce(), new Date(), "a@b.it", "primo", null), paid);
        assertEquals("VISA", paid.success().getBrand());
    }

    @Test
    public void verificaCarta3DSWithTheCheckedNonce() throws Exception {
        xPay.PrimiPagamentiRecurring.setEnvironment(Environment.TEST);
        Result<ApiCreaNonceVerificaCartaResponse> nonce = new Result<>();
        xPay.PrimiPagamentiRecurring.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest(ALIAS, card(PAN_3DS)), nonce);
        follow(Browser.link(check(), "result"));

        Result<ApiVerificaCarta3DSResponse> verified = new Result<>();
        xPay.PrimiPagamentiRecurring.verificaCarta3DS(new ApiVerificaCarta3DSRequest(ALIAS, nonce.success().getNonce(),
                "3C-3", "GRP", new Date(), "a@b.it", "verifica", null), verified);
        verified.success();
    }

    @Test
    public void pagamentoRicorrente3DSPaysWithTheCheckedNonce() throws Exception {
        xPay.PrimiPagamentiRecurring.setEnvironment(Environment.TEST);
        Result<ApiCreaNonceVerificaCartaResponse> first = new Result<>();
        xPay.PrimiPagamentiRecurring.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest(ALIAS, card(PAN_3DS)), first);
        follow(Browser.link(check(), "result"));
        Result<ApiVerificaCarta3DSResponse> contract = new Result<>();
        xPay.PrimiPagamentiRecurring.verificaCarta3DS(new ApiVerificaCarta3DSRequest(ALIAS, first.success().getNonce(),
                "3C-4", "GRP", new Date(), "a@b.it", "verifica", null), contract);
        contract.success();

        xPay.Ricorrenze.setEnvironment(Environment.TEST);
        Result<ApiCreaNoncePagamentoRicorrente3DSResponse> nonce = new Result<>();
        // The recurring nonce is made for the card stored on contract 3C-4, which needs the check
        // again, so a second check page opens for the second check().
        xPay.Ricorrenze.creaNoncePagamentoRicorrente3DS(new ApiCreaNoncePagamentoRicorrente3DSRequest(ALIAS, "3C-4",
                "3D-4", 640, CurrencyUtils.EUR, 5, YEAR, "GRP"), nonce);
        follow(Browser.link(check(), "result"));

        Result<ApiPagamentoRicorrente3DSResponse> paid = new Result<>();
        // 3D-4 repeats the codiceTransazione of the recurring nonce, and the contract is taken
        // from the nonce rather than from this request.
        xPay.Ricorrenze.pagamentoRicorrente3DS(new ApiPagamentoRicorrente3DSRequest(ALIAS, "3D-4", 640,
                CurrencyUtils.EUR, nonce.success().getNonce()), paid);
        assertEquals("VISA", paid.success().getBrand());
    }

    @Test
    public void eachEnvironmentGetsItsClient() {
        for (Environment environment : Environment.values()) {
            creaNonce(PAN_3DS, environment);
            Activity3DSecure opened = Robolectric.buildActivity(Activity3DSecure.class, startedActivity()).setup().get();
            Class<?> client = ((WebView) opened.findViewById(R.id.wb3DSecure)).getWebViewClient().getClass();
            // PROD must get Secure3DWebClient and every other environment
            // Secure3DWebClientSSLSkip; the assertion message names the environment that failed.
            assertSame(environment + "", environment == Environment.PROD ? Secure3DWebClient.class : Secure3DWebClientSSLSkip.class, client);
        }
    }
}
