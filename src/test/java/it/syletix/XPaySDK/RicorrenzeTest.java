/*
 * Charges an existing recurring contract through each xPay.Ricorrenze payment call, then reads the
 * order back through BackOffice.situazioneOrdine to check the amount booked. Before every test
 * both services are set to TEST and contract RC-1 is opened through the shared contract helper.
 * Each test uses its own codiceTransazione and its own amount, from 610 to 640, so amountOf can
 * only match the order that test made.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoNoShowRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrente3DSRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteMOTORequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoNoShowResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrente3DSResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteMOTOResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

public class RicorrenzeTest extends GatewayTestBase {

    @Before
    public void makeContract() {
        xPay.Ricorrenze.setEnvironment(Environment.TEST);
        xPay.BackOffice.setEnvironment(Environment.TEST);
        contract("RC-1", "RP-0", null);
    }

    /**
     * Looks up codTrans through situazioneOrdine and returns the amount stored on that order, for
     * example 620 for RP-2 charged below.
     */
    private long amountOf(String codTrans) {
        Result<ApiSituazioneOrdineResponse> result = new Result<>();
        xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(ALIAS, codTrans), result);
        return result.success().getOrder().getAmount();
    }

    @Test
    public void pagamentoRicorrente3DSPaysWithTheContractsNonce() {
        Result<ApiCreaNoncePagamentoRicorrente3DSResponse> nonce = new Result<>();
        xPay.Ricorrenze.creaNoncePagamentoRicorrente3DS(new ApiCreaNoncePagamentoRicorrente3DSRequest(ALIAS, "RC-1",
                "RP-1", 610, CurrencyUtils.EUR, 5, YEAR, "GRP"), nonce);
        // The nonce is made for the card stored on RC-1, which needs no cardholder check, so no
        // page is expected.
        assertNull(nonce.success().getHtmlFromApi());
        Result<ApiPagamentoRicorrente3DSResponse> result = new Result<>();
        // This request names no contract, because the nonce from the previous call carries RC-1.
        // Its codiceTransazione must be RP-1, the one the nonce was made for.
        xPay.Ricorrenze.pagamentoRicorrente3DS(new ApiPagamentoRicorrente3DSRequest(ALIAS, "RP-1", 610, CurrencyUtils.EUR,
                nonce.response.getNonce()), result);
        assertEquals("MasterCard", result.success().getBrand());
        assertEquals(610, amountOf("RP-1"));
    }

    @Test
    public void pagamentoRicorrenteChargesTheContract() {
        Result<ApiPagamentoRicorrenteResponse> result = new Result<>();
        xPay.Ricorrenze.pagamentoRicorrente(new ApiPagamentoRicorrenteRequest(ALIAS, "RC-1", "RP-2", 620,
                CurrencyUtils.EUR, 5, YEAR, "GRP"), result);
        // This call only requires an OK outcome; the check that counts is the booked amount below.
        result.success();
        assertEquals(620, amountOf("RP-2"));
    }

    @Test
    public void pagamentoRicorrenteMOTOChargesTheContract() {
        Result<ApiPagamentoRicorrenteMOTOResponse> result = new Result<>();
        xPay.Ricorrenze.pagamentoRicorrenteMOTO(new ApiPagamentoRicorrenteMOTORequest(ALIAS, "RC-1", "RP-3", 630,
                CurrencyUtils.EUR, 5, YEAR), result);
        result.success();
        assertEquals(630, amountOf("RP-3"));
    }

    @Test
    public void pagamentoNoShowChargesTheContract() {
        Result<ApiPagamentoNoShowResponse> result = new Result<>();
        // The no-show charge uses the same contract as the other calls; only the transaction type
        // recorded for it differs.
        xPay.Ricorrenze.pagamentoNoShow(new ApiPagamentoNoShowRequest(ALIAS, "RC-1", "RP-4", 640,
                CurrencyUtils.EUR, 5, YEAR, "GRP"), result);
        result.success();
        assertEquals(640, amountOf("RP-4"));
    }
}
