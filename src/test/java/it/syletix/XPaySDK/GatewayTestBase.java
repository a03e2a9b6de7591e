package it.syletix.XPaySDK;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStandIn;
import it.syletix.XPaySDK.CallBacks.ApiResponseCallback;
import it.syletix.XPaySDK.Models.Card;
import it.syletix.XPaySDK.Models.WebApi.Errors.ApiErrorResponse;
import it.syletix.XPaySDK.Models.WebApi.Requests.GestioneContratti.ApiQueryContrattiRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.ApiQueryContrattiResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.GestioneContratti.Contract;
import it.syletix.XPaySDK.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;

import java.util.Calendar;
import java.util.Date;

/**
 * Starts the gateway stand-in and an activity with an XPay on it, as an app would build it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

    protected static final String ALIAS = "ALIAS_TEST";
    protected static final String SECRET = "SECRET_TEST_KEY";
    /** A card that needs no 3-D Secure check at the stand-in. */
    protected static final String PAN = "5255000000000001";
    /** A card that needs the cardholder's 3-D Secure check. */
    protected static final String PAN_3DS = "4111111111111111";
    protected static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 2;

    protected GatewayStandIn gateway;
    protected Activity activity;
    protected XPay xPay;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayStandIn(ALIAS, SECRET);
        gateway.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        xPay = new XPay(activity, SECRET);
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    protected static Card card(String pan) {
        return new Card(pan, 5, YEAR, "123");
    }

    /** Pays an order with pagaSSL on TEST, so that the back office has something to work on. */
    protected ApiPagaSSLResponse pay(String codTrans, long amount) {
        xPay.PagamentiSincroni.setEnvironment(Environment.TEST);
        Result<ApiPagaSSLResponse> paid = new Result<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, codTrans, card(PAN), amount, CurrencyUtils.EUR), paid);
        return paid.success();
    }

    /** Makes a contract with a first SSL payment on TEST, as an app would before recurring ones. */
    protected void contract(String nContract, String codTrans, String taxCode) {
        xPay.PrimiPagamentiRecurring.setEnvironment(Environment.TEST);
        Result<ApiPrimoPagamentoSSLResponse> first = new Result<>();
        xPay.PrimiPagamentiRecurring.primoPagamentoSSL(new ApiPrimoPagamentoSSLRequest(ALIAS, nContract, "GRP",
                codTrans, 100, CurrencyUtils.EUR, card(PAN), new Date(), "a@b.it", "first", taxCode), first);
        first.success();
    }

    /** The contracts the gateway finds under that number. */
    protected Contract[] contracts(String nContract) {
        xPay.GestioneContratti.setEnvironment(Environment.TEST);
        Result<ApiQueryContrattiResponse> result = new Result<>();
        xPay.GestioneContratti.queryContratti(new ApiQueryContrattiRequest(ALIAS, nContract, null, null, null), result);
        return result.success().getContracts();
    }

    /** The intent of the activity the SDK starts once the gateway's answer is delivered. */
    protected Intent startedActivity() {
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) fail("no activity started within 10 s");
            idle();
        }
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Records what the SDK hands to an app's callback; the reply comes on the main looper. */
    public static class Result<T> implements ApiResponseCallback<T> {
        public T response;
        public ApiErrorResponse error;

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onError(ApiErrorResponse apiError) {
            this.error = apiError;
        }

        public Result<T> await() {
            long end = System.currentTimeMillis() + 10000;
            while (response == null && error == null) {
                if (System.currentTimeMillis() > end) fail("no callback within 10 s");
                idle();
            }
            return this;
        }

        public T success() {
            await();
            assertNull(error == null ? null : error.getError().getCode() + " " + error.getError().getMessage(), error);
            return response;
        }

        public String errorCode() {
            await();
            assertNotNull("expected onError", error);
            return error.getError().getCode();
        }
    }
}
