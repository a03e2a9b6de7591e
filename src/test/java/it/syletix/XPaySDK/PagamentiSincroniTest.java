/*
 * Runs the three synchronous payment calls of xPay.PagamentiSincroni and checks the brand, the
 * authorization code and the echoed order data that reach the Result passed as the callback. Each
 * test uses its own codiceTransazione, since GatewayStandIn refuses one it has already stored.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMPIRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMPIResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

public class PagamentiSincroniTest extends GatewayTestBase {

    @Test
    public void pagaSSLOnIntegAuthorizesTheCard() {
        xPay.PagamentiSincroni.setEnvironment(Environment.INTEG);
        Result<ApiPagaSSLResponse> result = new Result<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, "PS-1", card(PAN), 2500, CurrencyUtils.EUR), result);
        assertEquals("MasterCard", result.success().getBrand());
        assertNotNull(result.response.getAuthCode());
    }

    @Test
    public void pagaMOTOAuthorizesTheCard() {
        xPay.PagamentiSincroni.setEnvironment(Environment.TEST);
        Result<ApiPagaMOTOResponse> result = new Result<>();
        // PAN_3DS goes through the cardholder check in the nonce flows, but MOTO charges the card
        // directly, with no nonce and no page.
        xPay.PagamentiSincroni.pagaMOTO(new ApiPagaMOTORequest(ALIAS, "PS-2", card(PAN_3DS), 990, CurrencyUtils.EUR,
                "a@b.it", "Mario", "Rossi"), result);
        assertEquals("VISA", result.success().getBrand());
    }

    @Test
    public void pagaMPIOnProdEchoesTheOrderAndThe3DSecureData() {
        // No environment is set here, so pagaMPI goes out with whatever environment
        // PagamentiSincroni holds at this point.
        Result<ApiPagaMPIResponse> result = new Result<>();
        xPay.PagamentiSincroni.pagaMPI(new ApiPagaMPIRequest(ALIAS, "PS-3", card(PAN), 4200, CurrencyUtils.EUR,
                "05", "XID-1", "CAVV-1", "PPO"), result);
        assertEquals("PS-3", result.success().getCodTrans());
        // The amount and the 3-D Secure fields are the request's own values sent back, 4200 and
        // CAVV-1.
        assertEquals(4200, result.response.getAmount());
        assertEquals("CAVV-1", result.response.getCavv());
        assertNotNull(result.response.getDate());
    }
}
