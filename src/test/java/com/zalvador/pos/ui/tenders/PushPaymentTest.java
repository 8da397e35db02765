package com.zalvador.pos.ui.tenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.TransportEnum;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.networking.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J18: register 1 pushes its sale from the tender dialog to register 2 (a push-payment register
 * the back office lists): the sale goes up with register 2's number, the back office marks
 * register 2 Busy with that transaction and tells it over the RegisterStateHub, and register 1's
 * screen is free for the next sale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class PushPaymentTest {

    @Test
    public void saleIsPushedToTheOtherRegister() throws Exception {
        SaleRegister register = new SaleRegister("pia");
        long branch = ConfigurationManager.getConfig().getBranch().Id;
        call("/registerState/PutRegisterState", "{\"BranchofficeId\":" + branch + ",\"RegisterNumber\":2,\"IsPushPayment\":true,\"PushPaymentStatus\":0,\"PushPaymentSymbol\":\"B\"}");

        // Register 2, as its MainActivity joins the push-payment hub.
        List<String> told = new CopyOnWriteArrayList<>();
        HubConnection other = HubConnectionBuilder.create(RetrofitOnlinePOSClientInstance.getBaseUrl() + "/RegisterStateHub?clientId=" + branch + "-2")
                .withTransport(TransportEnum.ALL).build();
        other.on("PushPaymentStatusChange", told::add, String.class);
        other.start().blockingAwait();

        register.scan("5701");
        String total = register.total();
        register.tap(R.id.btCharge);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btPushPayment);
        register.tapRow("PUSH_PAYMENT_REGISTERS_REQUEST_TAG", R.id.rvPushPaymentRegisters, 0);

        StandIn.waitFor(() -> !told.isEmpty());
        JsonObject state = JsonParser.parseString(told.get(0)).getAsJsonObject();
        assertEquals(1, state.get("PushPaymentStatus").getAsInt());
        assertEquals(1, state.get("SenderRegisterNumber").getAsInt());
        JsonArray uploaded = JsonParser.parseString(SaleRegister.uploaded()).getAsJsonArray();
        JsonObject sale = uploaded.get(uploaded.size() - 1).getAsJsonObject();
        assertEquals(sale.get("TransactionNumber").getAsInt(), state.get("TransactionNumberInProgress").getAsInt());
        assertTrue(sale.toString().contains("\"DataRandom\":\"cola\""));
        StandIn.waitFor(() -> !register.total().equals(total));
        assertTrue(register.activity.getSupportFragmentManager().findFragmentByTag("TENDER_REQUEST_TAG") == null);
        assertNotEquals(total, register.total());
        other.stop().blockingAwait();
    }

    private static void call(String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(path + ": " + response.code(), response.isSuccessful());
        }
    }
}
