/*
 * Exercises the XPay security checks against the gateway on TEST. They cover adding, checking,
 * removing and reporting tax-code blacklist entries, and checking, removing and reporting the link
 * between a tax code and a card's hashed PAN. GatewayTestBase starts a new gateway before each
 * test. So the blacklist tests rely on an empty list at the start, and an association exists only
 * after associatedHashPan makes a first payment. Each helper wraps one call in a Result and waits
 * for its callback, failing the test if onError arrives.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiAggiungiBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiControllaBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiControllaEsistenzaCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiReportAssociazioniCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiReportBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviBlackListRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviCFPanRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiDettagliContrattoRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiAggiungiBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiControllaBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiControllaEsistenzaCFPanResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiReportAssociazioniCFPanResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiReportBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviBlackListResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviCFPanResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiDettagliContrattiResponse;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;
import it.syletix.XPaySDK.WebApi.Utils.BlackListTypes;
import it.syletix.XPaySDK.WebApi.Utils.CFPanTypes;

public class ControlliSicurezzaTest extends GatewayTestBase {

    /**
     * A tax code in the 16-character Italian format, used both as the blacklisted value and as the
     * taxCode of the first payment.
     */
    private static final String CF = "RSSMRA80A01H501U";

    /**
     * Both services called in these tests must point at TEST. GestioneContratti is needed for the
     * contract details that associatedHashPan reads.
     */
    @Before
    public void useTest() {
        xPay.ControlliSicurezza.setEnvironment(Environment.TEST);
        xPay.GestioneContratti.setEnvironment(Environment.TEST);
    }

    /**
     * Blacklists value as a tax code with the description "frode", which reportBlackList later
     * gives back; success() turns any onError into a test failure.
     */
    private void add(String value) {
        Result<ApiAggiungiBlackListResponse> result = new Result<>();
        xPay.ControlliSicurezza.aggiungiBlackList(new ApiAggiungiBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, value, "frode"), result);
        result.success();
    }

    /**
     * True when the check answers with isPresent true; an error from the call fails the test
     * rather than counting as not listed.
     */
    private boolean listed(String value) {
        Result<ApiControllaBlackListResponse> result = new Result<>();
        xPay.ControlliSicurezza.controllaBlackList(new ApiControllaBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, value), result);
        return result.success().isPresent();
    }

    /** A first payment with a tax code associates it with the card's hashed PAN, which the contract details show. */
    private String associatedHashPan() {
        contract("CS-1", "CS-1", CF);
        Result<ApiDettagliContrattiResponse> details = new Result<>();
        xPay.GestioneContratti.dettagliContratto(new ApiDettagliContrattoRequest(ALIAS, "CS-1", null, null, null), details);
        // Takes the first details entry, so the contract CS-1 made just above must be the one
        // returned first.
        return details.success().getContractDetails()[0].getHashPan();
    }

    /**
     * Looks up CF with the given hash under group "GRP", the group that contract() gives the first
     * payment.
     */
    private boolean associated(String hashPan) {
        Result<ApiControllaEsistenzaCFPanResponse> result = new Result<>();
        xPay.ControlliSicurezza.controllaEsistenzaCFPan(new ApiControllaEsistenzaCFPanRequest(ALIAS, CF, hashPan, "GRP"), result);
        return result.success().isPresent();
    }

    @Test
    public void aggiungiAndControllaBlackList() {
        // Checks before adding, so the true result afterwards can only come from add.
        assertFalse(listed(CF));
        add(CF);
        assertTrue(listed(CF));
    }

    @Test
    public void rimuoviBlackListTakesTheEntryOut() {
        add(CF);
        Result<ApiRimuoviBlackListResponse> result = new Result<>();
        xPay.ControlliSicurezza.rimuoviBlackList(new ApiRimuoviBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, CF), result);
        result.success();
        assertFalse(listed(CF));
    }

    @Test
    public void reportBlackListListsAnEntryAddedJustBefore() {
        add(CF);
        Result<ApiReportBlackListResponse> result = new Result<>();
        xPay.ControlliSicurezza.reportBlackList(new ApiReportBlackListRequest(ALIAS, BlackListTypes.TAX_CODE), result);
        // Exactly one entry, because the gateway is new for this test and add runs once.
        assertEquals(1, result.success().getEntries().length);
        assertEquals(CF, result.response.getEntries()[0].getValue());
        assertEquals("frode", result.response.getEntries()[0].getDescription());
    }

    @Test
    public void controllaEsistenzaCFPanFindsTheFirstPaymentsAssociation() {
        String hashPan = associatedHashPan();
        assertTrue(associated(hashPan));
        // An unrelated hash must not match, so the check depends on the PAN hash and not on the
        // tax code alone.
        assertFalse(associated("ffff"));
    }

    @Test
    public void rimuoviCFPanRemovesTheAssociation() {
        String hashPan = associatedHashPan();
        Result<ApiRimuoviCFPanResponse> result = new Result<>();
        xPay.ControlliSicurezza.rimuoviCFPan(new ApiRimuoviCFPanRequest(ALIAS, CF, hashPan, "GRP"), result);
        result.success();
        // After removal, the same lookup that succeeded in the previous test must answer not
        // present.
        assertFalse(associated(hashPan));
    }

    @Test
    public void reportAssociazioniCFPanListsTheTaxCodesCards() {
        String hashPan = associatedHashPan();
        Result<ApiReportAssociazioniCFPanResponse> result = new Result<>();
        // Reports by tax code, so every card associated with CF comes back; a single first payment
        // leaves exactly one.
        xPay.ControlliSicurezza.reportAssociazioniCFPan(new ApiReportAssociazioniCFPanRequest(ALIAS, CFPanTypes.TAX_CODE, CF, "GRP"), result);
        assertEquals(1, result.success().getAssociations().length);
        assertEquals(hashPan, result.response.getAssociations()[0].getHashPan());
    }
}
