/*
 * Exercises the calls that open a recurring contract with either a first payment or a card check,
 * then confirms through contractOf that the contract number is listed. The @Before step points
 * xPay.PrimiPagamentiRecurring at the TEST environment for every test. The 3DS variants first ask
 * for a nonce and then pass it to the second call. The card used here needs no cardholder check,
 * so the nonce is usable at once and no page is opened.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCarta3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCartaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamento3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCarta3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCartaSSLResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

import java.util.Date;

public class PrimiPagamentiRecurringTest extends GatewayTestBase {

    @Before
    public void useTest() {
        xPay.PrimiPagamentiRecurring.setEnvironment(Environment.TEST);
    }

    /**
     * Asks for the contracts matching nContract and returns the number of the first one. An empty
     * answer fails here with an index error rather than an assertion.
     */
    private String contractOf(String nContract) {
        return contracts(nContract)[0].getNContract();
    }

    @Test
    public void primoPagamento3DSPaysWithANonceThatNeededNoCheck() {
        Result<ApiCreaNoncePrimoPagamento3DSResponse> nonce = new Result<>();
        xPay.PrimiPagamentiRecurring.creaNoncePrimoPagamento3DS(new ApiCreaNoncePrimoPagamento3DSRequest(ALIAS,
                card(PAN), 800, CurrencyUtils.EUR, "PP-1"), nonce);
        // A null html means the gateway sent no check page, so the nonce can be spent straight
        // away.
        assertNull(nonce.success().getHtmlFromApi());

        Result<ApiPrimoPagamento3DSResponse> result = new Result<>();
        // The codiceTransazione PP-1 repeats the nonce request's. GatewayStandIn accepts a nonce
        // only for the codiceTransazione it was made for, and accepts it only once.
        xPay.PrimiPagamentiRecurring.primoPagamento3DS(new ApiPrimoPagamento3DSRequest(ALIAS, "PC-1", "GRP", "PP-1",
                800, CurrencyUtils.EUR, nonce.response.getNonce(), new Date(), "a@b.it", "primo", null), result);
        assertNotNull(result.success().getAuthCode());
        assertEquals("PC-1", contractOf("PC-1"));
    }

    @Test
    public void primoPagamentoMOTOMakesTheContract() {
        Result<ApiPrimoPagamentoMOTOResponse> result = new Result<>();
        xPay.PrimiPagamentiRecurring.primoPagamentoMOTO(new ApiPrimoPagamentoMOTORequest(ALIAS, "PC-2", "GRP", "PP-2",
                800, CurrencyUtils.EUR, card(PAN), new Date(), "a@b.it", "primo", null), result);
        assertEquals("MasterCard", result.success().getBrand());
        assertEquals("PC-2", contractOf("PC-2"));
    }

    @Test
    public void primoPagamentoSSLMakesTheContract() {
        // The shared contract helper opens PC-3, and the test confirms that the contract is then
        // listed.
        contract("PC-3", "PP-3", null);
        assertEquals("PC-3", contractOf("PC-3"));
    }

    @Test
    public void verificaCarta3DSMakesTheContractWithTheNonce() {
        Result<ApiCreaNonceVerificaCartaResponse> nonce = new Result<>();
        // verificaCarta3DS gets no codiceTransazione: only the nonce from creaNonceVerificaCarta
        // ties it to the card, and the contract is created without any payment.
        xPay.PrimiPagamentiRecurring.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest(ALIAS, card(PAN)), nonce);
        Result<ApiVerificaCarta3DSResponse> result = new Result<>();
        xPay.PrimiPagamentiRecurring.verificaCarta3DS(new ApiVerificaCarta3DSRequest(ALIAS, nonce.success().getNonce(),
                "PC-4", "GRP", new Date(), "a@b.it", "verifica", null), result);
        // The answer carries no payment data, so this call is there only to require a successful
        // outcome.
        result.success();
        assertEquals("PC-4", contractOf("PC-4"));
    }

    @Test
    public void verificaCartaSSLMakesTheContract() {
        Result<ApiVerificaCartaSSLResponse> result = new Result<>();
        xPay.PrimiPagamentiRecurring.verificaCartaSSL(new ApiVerificaCartaSSLRequest(ALIAS, card(PAN), "PC-5", "GRP",
                new Date(), "a@b.it", "verifica", null), result);
        result.success();
        assertEquals("PC-5", contractOf("PC-5"));
    }
}
