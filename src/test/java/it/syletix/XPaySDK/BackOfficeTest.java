/*
 * Drives each BackOffice call of the SDK against the TEST environment and checks the effect on the
 * order. Tests create their orders with pay from the base class and pass a Result as the callback.
 * They read the reply through success(), or through await() and errorCode() when an error is
 * expected. Order status is then read back with situazioneOrdine and compared with the Status
 * value's string.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiContabilizzaRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiPayMailRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiReportOrdiniRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiStornaRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiContabilizzaResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiPayMailResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiReportOrdiniResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiStornaResponse;
import it.syletix.XPaySDK.Utils.BackOffice.ReportOrdiniUtils.Channel;
import it.syletix.XPaySDK.Utils.BackOffice.ReportOrdiniUtils.Status;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

import java.util.Date;

public class BackOfficeTest extends GatewayTestBase {

    @Before
    public void useTest() {
        // Runs before each test, so every BackOffice call below is made with Environment.TEST.
        xPay.BackOffice.setEnvironment(Environment.TEST);
    }

    /**
     * Returns the status string of one order; callers compare it with toString() of the expected
     * Status.
     */
    private String status(String codTrans) {
        Result<ApiSituazioneOrdineResponse> result = new Result<>();
        xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(ALIAS, codTrans), result);
        return result.success().getOrder().getStatus();
    }

    @Test
    public void contabilizzaBooksAPaidOrder() {
        // Books the whole authorized amount, 5000, so the order moves from AUTHORIZED to BUILT_IN.
        pay("BO-1", 5000);
        Result<ApiContabilizzaResponse> result = new Result<>();
        xPay.BackOffice.contabilizza(new ApiContabilizzaRequest(ALIAS, "BO-1", 5000, CurrencyUtils.EUR), result);
        result.success();
        assertEquals(Status.BUILT_IN.toString(), status("BO-1"));
    }

    @Test
    public void stornaCancelsAnAuthorizedOrder() {
        pay("BO-2", 1200);
        Result<ApiStornaResponse> result = new Result<>();
        // Here currency comes before amount, the reverse of ApiContabilizzaRequest's argument
        // order.
        xPay.BackOffice.storna(new ApiStornaRequest(ALIAS, "BO-2", CurrencyUtils.EUR, 1200), result);
        result.success();
        assertEquals(Status.CANCELED.toString(), status("BO-2"));
    }

    @Test
    public void stornaOfAnUnknownOrderReachesOnErrorWithTheGatewayCode() {
        Result<ApiStornaResponse> result = new Result<>();
        // No order NOPE was created, so the call fails: result KO is read from the error object
        // and the code matches GatewayStandIn.ERR_NOT_FOUND.
        xPay.BackOffice.storna(new ApiStornaRequest(ALIAS, "NOPE", CurrencyUtils.EUR, 100), result);
        assertEquals("KO", result.await().error.getResult());
        assertEquals(GatewayStandIn.ERR_NOT_FOUND, result.errorCode());
    }

    @Test
    public void situazioneOrdineShowsTheAuthorizedOrder() {
        pay("BO-3", 700);
        // After pay alone the order is AUTHORIZED, the state that contabilizza and storna start
        // from above.
        assertEquals(Status.AUTHORIZED.toString(), status("BO-3"));
    }

    @Test
    public void reportOrdiniListsTheOrdersInTheStatusAskedFor() {
        pay("BO-4", 100);
        pay("BO-5", 200);
        // BO-5 is booked, leaving BO-4 the only authorized order of these two.
        Result<ApiContabilizzaResponse> booked = new Result<>();
        xPay.BackOffice.contabilizza(new ApiContabilizzaRequest(ALIAS, "BO-5", 200, CurrencyUtils.EUR), booked);
        booked.success();

        Result<ApiReportOrdiniResponse> result = new Result<>();
        // Start and end are both today, so the range covers the orders paid just above.
        Date today = new Date();
        xPay.BackOffice.reportOrdini(new ApiReportOrdiniRequest(ALIAS, today, today, Channel.ALL,
                new Status[]{Status.AUTHORIZED}, null), result);
        assertEquals(1, result.success().getOrders().length);
        assertEquals("BO-4", result.response.getOrders()[0].getCodTrans());
        assertEquals(100, result.response.getOrders()[0].getAmount());
    }

    @Test
    public void richiestaPayMailAnswersALinkForTheOrder() {
        Result<ApiPayMailResponse> result = new Result<>();
        xPay.BackOffice.richiestaPayMail(new ApiPayMailRequest(ALIAS, "BO-6", 4500, 60, "https://shop.example/back"), result);
        String link = result.success().getPayMailUrl();
        // The link itself is the failure message; besides the prefix it must carry the code BO-6
        // and the amount 4500.
        assertTrue(link, link.startsWith("https://coll-ecommerce.") && link.contains("BO-6") && link.contains("4500"));
    }
}
