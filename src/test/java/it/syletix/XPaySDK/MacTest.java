/*
 * Compares the MAC the SDK computes for its requests with a digest built by hand from the expected
 * text, and also checks the JSON body a request produces and what Card.isValid accepts. The
 * @Before step builds XPay with SECRET before every test. The MAC tests then use the static
 * XPay.macConfig, and their expected strings all end with that same key.
 * macConfigOptionsChangeTheMac changes that shared config and sets uppercase, onlyValues and the
 * separators back before each following check.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ContractPOS;
import it.syletix.XPaySDK.WebApi.Utils.ApiRequestUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;

/**
 * The request MAC, computed by hand here, against what the SDK signs; the JSON it sends; Card.isValid.
 */
@RunWith(RobolectricTestRunner.class)
public class MacTest {

    private static final String SECRET = "SECRET_TEST_KEY";

    @Before
    public void buildXPay() {
        new XPay(RuntimeEnvironment.getApplication(), SECRET);
    }

    /**
     * Formats the digest as hex with two digits per byte, so for SHA-1 the format is %040x. A
     * digest whose first byte is zero keeps its leading zeros, which BigInteger's own toString
     * would drop. The text is encoded as ISO-8859-15, the charset GatewayStandIn also signs with.
     */
    static String hex(String algorithm, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("ISO-8859-15"));
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }

    @Test
    public void requestMacSignsApiKeyFieldsAndTimeStampInPriorityOrder() throws Exception {
        ApiSituazioneOrdineRequest request = new ApiSituazioneOrdineRequest("ALIAS", "T-1");
        // The expected text is apiKey first, then the request's own field, then timeStamp, each as
        // name=value with nothing between the pairs, and then the secret. The time stamp is read
        // back from the request because the request carries its own.
        assertEquals(hex("SHA-1", "apiKey=ALIAScodiceTransazione=T-1timeStamp=" + request.getTimeStamp() + SECRET),
                XPay.macConfig.getParametricMAC(request));
    }

    @Test
    public void frontOfficeRequestSignsOnlyItsOwnFields() throws Exception {
        // Unlike the back-office request, the front-office MAC has no apiKey and no timeStamp. It
        // covers only codTrans, divisa and importo, in that order, with 5000 written as plain
        // digits.
        assertEquals(hex("SHA-1", "codTrans=T-1divisa=EURimporto=5000" + SECRET),
                new ApiFrontOfficeQPRequest("ALIAS", "T-1", "EUR", 5000).getMac());
    }

    @Test
    public void macGroupFieldsAreSignedInsideTheBaseFields() throws Exception {
        ApiContrattoDaPOSFisicoRequest request = new ApiContrattoDaPOSFisicoRequest("ALIAS",
                new ContractPOS("C-1", "POS", "AUT", "STAN", 100, "desc", "a@b.it", new Date()));
        // The ContractPOS fields are signed between apiKey and timeStamp in their own order. The
        // Date passed to ContractPOS does not appear in the signed text.
        assertEquals(hex("SHA-1", "apiKey=ALIASnumeroContratto=C-1idPOSFisico=POScodiceAutorizzazione=AUTstan=STAN"
                        + "importo=100descrizione=descmail=a@b.ittimeStamp=" + request.getTimeStamp() + SECRET),
                XPay.macConfig.getParametricMAC(request));
    }

    @Test
    public void macConfigOptionsChangeTheMac() throws Exception {
        ApiSituazioneOrdineRequest request = new ApiSituazioneOrdineRequest("ALIAS", "T-1");
        String ts = request.getTimeStamp();

        XPay.macConfig.setUppercase(true);
        assertEquals(hex("SHA-1", "apiKey=ALIAScodiceTransazione=T-1timeStamp=" + ts + SECRET).toUpperCase(),
                XPay.macConfig.getParametricMAC(request));
        XPay.macConfig.setUppercase(false);

        XPay.macConfig.setOnlyValues(true);
        // With onlyValues the names and the '=' drop out, so ALIAS, T-1 and the time stamp are
        // joined directly before the secret.
        assertEquals(hex("SHA-1", "ALIAST-1" + ts + SECRET), XPay.macConfig.getParametricMAC(request));
        XPay.macConfig.setOnlyValues(false);

        // The internal separator goes between a name and its value and the external one after each
        // pair, so the secret follows a final '|'.
        XPay.macConfig.setInternalSeparator(":");
        XPay.macConfig.setExternalSeparator("|");
        assertEquals(hex("SHA-1", "apiKey:ALIAS|codiceTransazione:T-1|timeStamp:" + ts + "|" + SECRET),
                XPay.macConfig.getParametricMAC(request));
        XPay.macConfig.setInternalSeparator("=");
        XPay.macConfig.setExternalSeparator("");

        XPay.macConfig.setAlgorithm("SHA-256");
        assertEquals(hex("SHA-256", "apiKey=ALIAScodiceTransazione=T-1timeStamp=" + ts + SECRET),
                XPay.macConfig.getParametricMAC(request));
    }

    @Test
    public void creaNonceSendsItsExtraKeysAtTheTopLevelOfTheJson() {
        // The extra key must end up in the top-level object next to codiceTransazione, not nested.
        // Parsing the JSON instead of comparing the text keeps the test independent of key order.
        ApiCreaNonceRequest request = new ApiCreaNonceRequest("ALIAS", new Card("5255000000000001", 5, 2030, "123"),
                100, 978, "T-1");
        request.addExtraKey("nome", "Mario");
        JsonObject json = JsonParser.parseString(ApiRequestUtils.getJsonRequest(request)).getAsJsonObject();
        assertEquals("Mario", json.get("nome").getAsString());
        assertEquals("T-1", json.get("codiceTransazione").getAsString());
    }

    @Test
    public void cardIsValidOnlyWithANumericPanAMonthAFutureYearAndACvc() {
        // Going one year ahead keeps the good card in the future whatever today's month is, and
        // year - 2 gives last year, which is always past.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertTrue(new Card("5255000000000001", 12, year, "123").isValid());
        assertFalse(new Card("", 12, year, "123").isValid());
        assertFalse(new Card("5255-0000", 12, year, "123").isValid());
        assertFalse(new Card("5255000000000001", 13, year, "123").isValid());
        assertFalse(new Card("5255000000000001", 12, year - 2, "123").isValid());
        assertFalse(new Card("5255000000000001", 12, year, "abc").isValid());
    }
}
