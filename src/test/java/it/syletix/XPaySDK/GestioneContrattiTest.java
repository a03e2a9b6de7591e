/*
 * Exercises the contract-management calls against the gateway on TEST. They cover creating a
 * contract from a physical POS, deleting, disabling and re-enabling one, querying contracts and
 * reading their details. Most tests first make a contract through a first SSL payment with
 * contract(). They then use contracts() or a recurring payment to see the effect. The recurring
 * helper returns the Result without asserting either outcome, so a test can expect success or
 * failure.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiAbilitaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiCancellaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiDettagliContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiDisabilitaContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiQueryContrattiRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ContractPOS;
import it.syletix.XPaySDK.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiAbilitaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiCancellaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiContrattoDaPOSFisicoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiDettagliContrattiResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiDisabilitaContrattoResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiQueryContrattiResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ContractDetails;
import it.syletix.XPaySDK.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

import java.util.Date;

public class GestioneContrattiTest extends GatewayTestBase {

    /**
     * The recurring payments used to probe a contract's state also need TEST.
     */
    @Before
    public void useTest() {
        xPay.GestioneContratti.setEnvironment(Environment.TEST);
        xPay.Ricorrenze.setEnvironment(Environment.TEST);
    }

    /**
     * Charges 300 in EUR on the contract with group GRP and the same expiry month and year as
     * card(). await waits for either callback and leaves the check to the caller.
     */
    private Result<ApiPagamentoRicorrenteResponse> recurring(String nContract, String codTrans) {
        Result<ApiPagamentoRicorrenteResponse> result = new Result<>();
        xPay.Ricorrenze.pagamentoRicorrente(new ApiPagamentoRicorrenteRequest(ALIAS, nContract, codTrans, 300,
                CurrencyUtils.EUR, 5, YEAR, "GRP"), result);
        return result.await();
    }

    @Test
    public void creaContrattoDaPOSFisicoMakesAContract() {
        Result<ApiContrattoDaPOSFisicoResponse> result = new Result<>();
        // The POS data make contract POS-1, which the query must then find exactly once.
        xPay.GestioneContratti.creaContrattoDaPOSFisico(new ApiContrattoDaPOSFisicoRequest(ALIAS,
                new ContractPOS("POS-1", "TERM01", "A1B2C3", "000123", 1500, "abbonamento", "a@b.it", new Date())), result);
        result.success();
        assertEquals(1, contracts("POS-1").length);

        Result<ApiContrattoDaPOSFisicoResponse> empty = new Result<>();
        // A request with no contract must be refused with the gateway's bad-request code.
        xPay.GestioneContratti.creaContrattoDaPOSFisico(new ApiContrattoDaPOSFisicoRequest(ALIAS, null), empty);
        assertEquals(GatewayStandIn.ERR_BAD_REQUEST, empty.errorCode());
    }

    @Test
    public void cancellaContrattoRemovesIt() {
        // A null tax code, since this test needs no tax-code association.
        contract("C-1", "GC-1", null);
        Result<ApiCancellaContrattoResponse> result = new Result<>();
        xPay.GestioneContratti.cancellaContratto(new ApiCancellaContrattoRequest(ALIAS, "C-1"), result);
        result.success();
        // After deletion the query succeeds but finds no contract under that number.
        assertEquals(0, contracts("C-1").length);
    }

    @Test
    public void disabilitaContrattoStopsRecurringPayments() {
        contract("C-2", "GC-2", null);
        Result<ApiDisabilitaContrattoResponse> result = new Result<>();
        xPay.GestioneContratti.disabilitaContratto(new ApiDisabilitaContrattoRequest(ALIAS, "C-2"), result);
        result.success();
        // On a disabled contract the recurring payment must reach onError with result KO.
        assertEquals("KO", recurring("C-2", "GC-2R").error.getResult());
    }

    @Test
    public void abilitaContrattoAllowsRecurringPaymentsAgain() {
        contract("C-3", "GC-3", null);
        Result<ApiDisabilitaContrattoResponse> off = new Result<>();
        xPay.GestioneContratti.disabilitaContratto(new ApiDisabilitaContrattoRequest(ALIAS, "C-3"), off);
        off.success();
        Result<ApiAbilitaContrattoResponse> result = new Result<>();
        xPay.GestioneContratti.abilitaContratto(new ApiAbilitaContrattoRequest(ALIAS, "C-3"), result);
        result.success();
        // The same kind of payment that fails on a disabled contract must succeed once the
        // contract is enabled again.
        recurring("C-3", "GC-3R").success();
    }

    @Test
    public void queryContrattiFindsTheContractOfAFirstPayment() {
        contract("C-4", "GC-4", null);
        Result<ApiQueryContrattiResponse> result = new Result<>();
        // The nulls leave the other search fields empty, so the search is by contract number
        // alone.
        xPay.GestioneContratti.queryContratti(new ApiQueryContrattiRequest(ALIAS, "C-4", null, null, null), result);
        assertEquals("C-4", result.success().getContracts()[0].getNContract());
        // GRP is the group code contract() gives every first payment.
        assertEquals("GRP", result.response.getContracts()[0].getGroupCode());
    }

    @Test
    public void dettagliContrattoGivesTheFirstPaymentsDetails() {
        contract("C-5", "GC-5", "RSSMRA80A01H501U");
        Result<ApiDettagliContrattiResponse> result = new Result<>();
        // Searches by tax code instead of contract number, so the details are found through the CF
        // given to the first payment.
        xPay.GestioneContratti.dettagliContratto(new ApiDettagliContrattoRequest(ALIAS, null, "RSSMRA80A01H501U", null, null), result);
        ContractDetails details = result.success().getContractDetails()[0];
        assertEquals("C-5", details.getNContract());
        assertEquals("GC-5", details.getCodTrans());
        assertEquals("RSSMRA80A01H501U", details.getTaxCode());
    }
}
