/*
 * Pays with currency conversion through xPay.Varie, then reads the order back through BackOffice
 * to check which amount and currency were booked.
 */
package it.syletix.XPaySDK;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import it.syletix.XPaySDK.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.syletix.XPaySDK.Models.WebApi.Requests.Varie.ApiPagaDCCRequest;
import it.syletix.XPaySDK.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.syletix.XPaySDK.Models.WebApi.Responses.Varie.ApiPagaDCCResponse;
import it.syletix.XPaySDK.Utils.CurrencyUtils;
import it.syletix.XPaySDK.Utils.EnvironmentUtils.Environment;
import it.syletix.XPaySDK.Utils.Varie.DCCGenericUtils;

public class VarieTest extends GatewayTestBase {

    @Test
    public void pagaDCCChargesTheConvertedAmountWhenTheRateIsAccepted() {
        xPay.Varie.setEnvironment(Environment.TEST);
        xPay.BackOffice.setEnvironment(Environment.TEST);
        Result<ApiPagaDCCResponse> result = new Result<>();
        // 1000 is the EUR amount, and 1100 in currency 840 is the converted one. With the rate
        // accepted, the order must be booked in the converted pair, as GatewayStandIn does when
        // tassoDiCambioAccettato is SI.
        xPay.Varie.pagaDCC(new ApiPagaDCCRequest(ALIAS, "DCC-1", "TICKET-1", 1000, CurrencyUtils.EUR, 1100, 840,
                card(PAN), DCCGenericUtils.ExchangeRate.ACCEPTED), result);
        assertEquals("MasterCard", result.success().getBrand());

        Result<ApiSituazioneOrdineResponse> order = new Result<>();
        xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(ALIAS, "DCC-1"), order);
        assertEquals(1100, order.success().getOrder().getAmount());
        assertEquals(840, order.response.getOrder().getCurrency());
    }
}
