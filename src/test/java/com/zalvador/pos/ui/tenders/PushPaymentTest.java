/*
 * Tests push payment from both ends against the StandIn server. Each test plays the other register
 * itself: it sets register states and sends transactions by posting JSON with a chosen
 * RegisterNumber header. It also joins the RegisterStateHub over SignalR as client branch-2 to
 * collect what the server sends. Messages go into CopyOnWriteArrayLists because SignalR handlers
 * run on their own threads while the test thread polls them with StandIn.waitFor.
 */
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
        // Makes register 2 of this branch a push-payment register at status 0, the one the tender
        // dialog will list; the call itself is sent as register 1.
        call("/registerState/PutRegisterState", "{\"BranchofficeId\":" + branch + ",\"RegisterNumber\":2,\"IsPushPayment\":true,\"PushPaymentStatus\":0,\"PushPaymentSymbol\":\"B\"}");

        // Register 2, as its MainActivity joins the push-payment hub.
        List<String> told = new CopyOnWriteArrayList<>();
        // clientId is branch-register, so this connection receives what the hub sends to register
        // 2 of this branch.
        HubConnection other = HubConnectionBuilder.create(RetrofitOnlinePOSClientInstance.getBaseUrl() + "/RegisterStateHub?clientId=" + branch + "-2")
                .withTransport(TransportEnum.ALL).build();
        // Each PushPaymentStatusChange payload arrives as a JSON string and is kept raw for
        // parsing later.
        other.on("PushPaymentStatusChange", told::add, String.class);
        // blockingAwait holds the test until the connection is up, so a message sent after the
        // push is not missed.
        other.start().blockingAwait();

        register.scan("5701");
        // The total before charging; a different total later shows the screen has moved on to a
        // new sale.
        String total = register.total();
        register.tap(R.id.btCharge);
        // The push-payment key opens the list of push-payment registers, where row 0 is register
        // 2, the only one set up.
        register.tapIn("TENDER_REQUEST_TAG", R.id.btPushPayment);
        register.tapRow("PUSH_PAYMENT_REGISTERS_REQUEST_TAG", R.id.rvPushPaymentRegisters, 0);

        StandIn.waitFor(() -> !told.isEmpty());
        // The first message must show register 2 at status 1 with register 1 as sender.
        JsonObject state = JsonParser.parseString(told.get(0)).getAsJsonObject();
        assertEquals(1, state.get("PushPaymentStatus").getAsInt());
        assertEquals(1, state.get("SenderRegisterNumber").getAsInt());
        // The last uploaded sale is register 1's cola sale; its transaction number must be the one
        // register 2 is told is in progress.
        JsonArray uploaded = JsonParser.parseString(SaleRegister.uploaded()).getAsJsonArray();
        JsonObject sale = uploaded.get(uploaded.size() - 1).getAsJsonObject();
        assertEquals(sale.get("TransactionNumber").getAsInt(), state.get("TransactionNumberInProgress").getAsInt());
        assertTrue(sale.toString().contains("\"DataRandom\":\"cola\""));
        // The total changes once the screen is cleared for the next sale; the wait polls for that.
        StandIn.waitFor(() -> !register.total().equals(total));
        // The tender dialog must be gone after the push.
        assertTrue(register.activity.getSupportFragmentManager().findFragmentByTag("TENDER_REQUEST_TAG") == null);
        assertNotEquals(total, register.total());
        // Closes the hub connection this test opened.
        other.stop().blockingAwait();
    }

    /**
     * J18, the receiving end: this register (1) is a push-payment register paying with cash; register
     * 2 pushes its sale to it. The sale is opened here and paid, the back office frees the register
     * and tells it, and this register tells the branch: register 2 sees it free again.
     */
    @Test
    public void pushedSaleIsPaidOnThePushPaymentRegister() throws Exception {
        // The lambda prepares branch b: it adds a cash tender and makes register 1 a push-payment
        // register at status 0 with cash as its default tender. That lets a pushed sale be paid
        // without any tap.
        SaleRegister register = new SaleRegister("ria", (r, b) -> {
            r.post("/v2/" + b + "/tenders", "{\"Random\":\"cash\",\"Name\":\"Cash\"}");
            call("/registerState/PutRegisterState", "{\"BranchofficeId\":" + b + ",\"RegisterNumber\":1,\"IsPushPayment\":true,\"PushPaymentStatus\":0,\"PushPaymentSymbol\":\"A\",\"PushPaymentDefaultTenderRandom\":\"cash\"}");
        });
        long branch = ConfigurationManager.getConfig().getBranch().Id;
        List<String> seen = new CopyOnWriteArrayList<>();
        // Joins the hub as register 2 of this branch to see the status broadcasts register 1
        // sends.
        HubConnection pusher = HubConnectionBuilder.create(RetrofitOnlinePOSClientInstance.getBaseUrl() + "/RegisterStateHub?clientId=" + branch + "-2")
                .withTransport(TransportEnum.ALL).build();
        pusher.on("BrodcastPushPaymentStatus", seen::add, String.class);
        pusher.start().blockingAwait();
        // MainActivity keeps its hub connection in a private field; setAccessible lets the test
        // read it by reflection.
        java.lang.reflect.Field hub = com.zalvador.pos.MainActivity.class.getDeclaredField("hubConnectionPushPayment");
        hub.setAccessible(true);
        // Waits until register 1's own hub connection is CONNECTED before the push is sent.
        StandIn.waitFor(() -> connected(hub, register.activity));

        // Register 2's sale of a cola, as its tender dialog pushes it.
        call("/transactions?pushPaymentRegisterNumber=1", "{\"Register\":2,\"TransactionNumber\":7,\"Signature\":\"r2-7\",\"Status\":0,\"TransactionItems\":"
                + "[{\"DataType\":0,\"DataRandom\":\"cola\",\"LineNumber\":1,\"Quantity\":1,\"QuantityPerItem\":1,\"Price\":20,\"Amount\":20,\"TaxRate\":25}]}", "2");
        // The sale just posted comes from register 2 with pushPaymentRegisterNumber=1: a cola at
        // 20. The wait ends when an upload holds the cash tender.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cash\""));
        JsonArray uploaded = JsonParser.parseString(SaleRegister.uploaded()).getAsJsonArray();
        JsonObject paid = uploaded.get(uploaded.size() - 1).getAsJsonObject();
        // The paid sale keeps register 2's transaction number 7.
        assertEquals(7, paid.get("TransactionNumber").getAsInt());
        assertTrue(paid.toString(), paid.toString().contains("\"DataRandom\":\"cola\"") && paid.toString().contains("\"Amount\":20"));

        StandIn.waitFor(() -> !seen.isEmpty());
        // The last broadcast is the one checked; it must show register 1 back at status 0.
        JsonObject state = JsonParser.parseString(seen.get(seen.size() - 1)).getAsJsonObject();
        assertEquals(1, state.get("RegisterNumber").getAsInt());
        assertEquals(0, state.get("PushPaymentStatus").getAsInt());
        // Closes the hub connection this test opened.
        pusher.stop().blockingAwait();
    }

    /**
     * Returns false while the field is null, not yet connected or unreadable, so waitFor keeps
     * polling.
     */
    private static boolean connected(java.lang.reflect.Field hub, Object activity) {
        try {
            return hub.get(activity) != null && ((HubConnection) hub.get(activity)).getConnectionState() == com.microsoft.signalr.HubConnectionState.CONNECTED;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Sends as register 1 unless another register number is given.
     */
    private static void call(String path, String json) throws Exception {
        call(path, json, "1");
    }

    /** What a register (register: its number) sends the stand-in. */
    private static void call(String path, String json, String register) throws Exception {
        // Posts json with the given RegisterNumber and the configuration's token and branch; an
        // unsuccessful status fails the test with the path and code in the message.
        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerSetting.baseUrl + path)
                .header("RegisterNumber", register)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        // try-with-resources closes the response after the status is checked.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(path + ": " + response.code(), response.isSuccessful());
        }
    }
}
