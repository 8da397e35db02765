/*
 * Starts BackOfficeServer and points ServerSetting.baseUrl at it. It then registers, validates,
 * logs in and creates a branch office with plain HTTP posts, to get an access token and a branch
 * id. That branch is put in the configuration before SignalRService is created. The test waits for
 * the hub connection to be CONNECTED, subscribes to SendOrderStatus, and posts a web order for the
 * branch. It expects the branch id to be announced within ten seconds. The finally block stops the
 * server and clears baseUrl, so later tests do not reach a closed server.
 */
package com.zalvador.pos.networking.signalr;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonParser;
import com.microsoft.signalr.HubConnectionState;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.standins.BackOfficeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** J20: the orders hub of the register's branch office hears of a web order as it arrives at the back office. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalRServiceTest {
    @Test
    public void webOrderArrivingIsAnnouncedOnTheBranchHub() throws Exception {
        BackOfficeServer server = new BackOfficeServer();
        // The value start returns becomes the base URL that both post() and the service build
        // their URLs from.
        ServerSetting.baseUrl = server.start(0);
        try {
            // The shop owner's account and branch office, as registration and cloud login leave them.
            post("/RegisterUser", "{\"Username\":\"ann\",\"Email\":\"ann@shop.test\",\"Password\":\"pw\"}", null);
            // ValidateUser needs the verification code that the server recorded for the account's
            // email address.
            post("/ValidateUser", "{\"Username\":\"ann\",\"verificationcode\":\"" + server.lastCodeSentTo("ann@shop.test") + "\"}", null);
            String token = JsonParser.parseString(post("/login", "{\"Username\":\"ann\",\"password\":\"pw\"}", null))
                    .getAsJsonObject().get("AccessToken").getAsString();
            // The body sends Id 0, and the answer carries the id the server assigned, which the
            // order post and the hub announcement both use.
            int branchId = JsonParser.parseString(post("/v2/branchoffices", "{\"Id\":0,\"Name\":\"Main\"}", token))
                    .getAsJsonObject().get("Id").getAsInt();

            // The configuration is loaded and the branch is set before create(), so the service
            // starts with this branch already in place.
            ConfigurationManager.load(RuntimeEnvironment.getApplication());
            Branch branch = new Branch();
            branch.Id = branchId;
            ConfigurationManager.getConfig().setBranch(branch);
            ServiceController<SignalRService> service = Robolectric.buildService(SignalRService.class).create();
            // The hub handshake runs in the background; the service's creation does not wait for it.
            StandIn.waitFor(() -> service.get().getHubConnection().getConnectionState() == HubConnectionState.CONNECTED);
            assertEquals(HubConnectionState.CONNECTED, service.get().getHubConnection().getConnectionState());
            // The hub handler runs on another thread, so the queue hands the announced id over to
            // the test thread.
            LinkedBlockingQueue<Integer> announced = new LinkedBlockingQueue<>();
            // Subscribed after the connection is up and before the order is posted, so the
            // announcement cannot arrive before there is a handler for it.
            service.get().getHubConnection().on("SendOrderStatus", (branchOfficeId, status) -> announced.add(branchOfficeId),
                    Integer.class, Integer.class);

            post("/v2/" + branchId + "/orderapporders", "{\"OrderNumber\":0,\"Status\":1,\"TotalAmount\":12.5}", token);

            // poll returns null if nothing is announced within 10 seconds, and then the equality
            // fails.
            assertEquals(Integer.valueOf(branchId), announced.poll(10, TimeUnit.SECONDS));
            service.destroy();
        } finally {
            server.stop();
            ServerSetting.baseUrl = null;
        }
    }

    /**
     * Posts UTF-8 JSON and adds a Bearer header only when a token is given. It asserts a 200
     * status and returns the response body as a string.
     */
    private static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerSetting.baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
