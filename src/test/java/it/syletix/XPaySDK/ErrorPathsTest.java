/*
 * Checks which code reaches onError for each kind of failure. situazioneOrdine on order E-1 is the
 * probe call. The failures are an unknown alias, a signing secret unlike the gateway's, a missing
 * MAC configuration, a timeout and an unreachable gateway.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;
import it.syletix.XPaySDK.Utils.ResponseCodes;
import it.syletix.XPaySDK.WebApi.Classes.PagamentiSincroni;

/**
 * How the gateway's refusals and the network's failures reach the app's onError.
 */
public class ErrorPathsTest extends GatewayTestBase {

    @Before
    public void useTest() {
        xPay.BackOffice.setEnvironment(Environment.TEST);
    }

    /**
     * Returns the error code; errorCode fails the test if the call succeeds instead.
     */
    private String situazione(String alias) {
        Result<ApiSituazioneOrdineResponse> result = new Result<>();
        xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(alias, "E-1"), result);
        return result.errorCode();
    }

    @Test
    public void anUnknownApiKeyGetsTheUnsignedCode50() {
        assertEquals(ResponseCodes.ALIAS_NOT_VALID, situazione("OTHER_ALIAS"));
    }

    @Test
    public void anotherSecretThanTheGatewaysGivesMacError() {
        // Replaces the XPay from GatewayTestBase, so requests are signed with a key the gateway
        // does not share.
        xPay = new XPay(activity, "ANOTHER_SECRET");
        xPay.BackOffice.setEnvironment(Environment.TEST);
        assertEquals(ResponseCodes.MAC_ERROR, situazione(ALIAS));
    }

    @Test
    public void withoutXPayNothingIsSentAndMacErrorIsReported() {
        // With the static MAC configuration cleared, a service built directly on the activity
        // cannot sign, and the call ends in MAC_ERROR.
        XPay.macConfig = null;
        PagamentiSincroni payments = new PagamentiSincroni(activity);
        payments.setEnvironment(Environment.TEST);
        Result<ApiPagaSSLResponse> result = new Result<>();
        payments.pagaSSL(new ApiPagaSSLRequest(ALIAS, "E-1", card(PAN), 100, CurrencyUtils.EUR), result);
        assertEquals(ResponseCodes.MAC_ERROR, result.errorCode());

        // A new XPay sets up signing again, so the probe now reaches the gateway, which answers
        // not found because E-1 was never paid.
        xPay = new XPay(activity, SECRET);
        xPay.BackOffice.setEnvironment(Environment.TEST);
        assertEquals(GatewayStandIn.ERR_NOT_FOUND, situazione(ALIAS));
    }

    @Test
    public void aTimeoutTooShortForTheCallGives504() {
        // The gateway waits 2000 ms before answering, well past the 300 ms timeout.
        gateway.setDelayMillis(2000);
        xPay.BackOffice.setTimeout(300);
        assertEquals("504", situazione(ALIAS));
    }

    @Test
    public void aGatewayThatIsDownGivesCode0() {
        // Nothing listens any more, so the call fails with no HTTP status and is reported as code
        // "0".
        gateway.stop();
        assertEquals("0", situazione(ALIAS));
    }
}
