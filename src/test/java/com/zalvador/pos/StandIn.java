/*
 * Starts one back-office server for the whole test run and points the app's base URL at it. It
 * creates accounts, devices and login checks through plain HTTP posts. device() resets the app's
 * database singleton, then creates an account and branch, seeds the branch, and saves the login
 * configuration that later setups read. The static helpers drive the main looper: waitFor polls a
 * condition, camera starts a zxing preview, and frame builds a NV21 frame with a code drawn in it.
 */
package com.zalvador.pos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.standins.BackOfficeServer;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The back-office stand-in for the start-up and account screen tests, and what they share. */
public class StandIn {
    /**
     * Static, so it survives across tests in the same JVM; only the first construction starts it.
     */
    private static BackOfficeServer shared;
    private static String sharedAddress;
    public final BackOfficeServer server;
    private final String address;

    /** One stand-in for the whole run: the app keeps its Retrofit clients, and their base URL, once built. */
    public StandIn() throws Exception {
        // As on a device, Retrofit hands its answers to the main thread (it decides so by this property).
        System.setProperty("java.vm.name", "Dalvik");
        if (shared == null) {
            shared = new BackOfficeServer();
            sharedAddress = shared.start(0);
        }
        server = shared;
        address = sharedAddress;
        // Every new StandIn sets the base URL to the shared address before the app builds its
        // clients.
        ServerSetting.baseUrl = address;
        com.zalvador.pos.start.ProgramStart.connected(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** An account as the registration screens leave it: created, confirmed, its profile filled when asked. */
    public String account(String user, String password, String email, boolean withProfile) throws Exception {
        call("/RegisterUser", "{\"Username\":\"" + user + "\",\"Password\":\"" + password + "\",\"Email\":\"" + email + "\"}", null);
        // The code is read from the most recent outbox entry, which is assumed to be the message
        // just sent for this registration.
        String code = server.outbox.get(server.outbox.size() - 1).code;
        call("/ValidateUser", "{\"Username\":\"" + user + "\",\"verificationcode\":\"" + code + "\"}", null);
        // Logs in with the same password and keeps the AccessToken for the profile post and the
        // caller.
        String token = JsonParser.parseString(call("/login", "{\"Username\":\"" + user + "\",\"password\":\"" + password + "\"}", null))
                .getAsJsonObject().get("AccessToken").getAsString();
        if (withProfile) {
            JsonObject profile = new JsonObject();
            profile.addProperty("CompanyName", "Corner Cafe");
            profile.addProperty("ContactName", "Ann");
            call("/v2/UserProfile", profile.toString(), token);
        }
        return token;
    }

    /** A device as the cloud login leaves it: account, its first branch with the back office's seed, register 1 stored. */
    public void device(android.content.Context context, String user) throws Exception {
        // A new process for each test, as Android starts one: no database left open by the last.
        java.lang.reflect.Field database = com.zalvador.pos.localdata.AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        // Clearing and reopening happen under the class lock, so other code that locks the class
        // sees the change as one step.
        synchronized (com.zalvador.pos.localdata.AppDatabase.class) {
            database.set(null, null);
            // Opened at once on this test's files: a thread left over from the last test would otherwise open it on that one's.
            com.zalvador.pos.localdata.AppDatabase.getInstance(context);
        }
        // The fixed password is stored in the configuration below as well, so later logins match.
        String token = account(user, "Secret#123", user + "@example.com", true);
        // As the cloud login posts the default branch: an Android POS branch, online, with the profile's names.
        com.zalvador.pos.localdata.models.Branch branch = new com.google.gson.Gson().fromJson(call("/v2/branchoffices",
                "{\"Id\":0,\"Name\":\"Main\",\"LocationInfo\":\"Main\",\"IsOnline\":true,\"IsAndroidPos\":true,\"ContactName\":\"Ann\",\"CompanyName\":\"Corner Cafe\"}", token),
                com.zalvador.pos.localdata.models.Branch.class);
        int id = branch.Id;
        // Seeds the new branch with the back office's initial data, including the manager with
        // code 1 that SignedIn signs in.
        call("/Seeds/" + id, "{}", token);
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setUserName(user);
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setPassword("Secret#123");
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setToken(token);
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setBranch(branch);
        com.zalvador.pos.localdata.models.Register register = new com.zalvador.pos.localdata.models.Register();
        // Register 1 is the number that SaleRegister.uploaded sends in its header.
        register.Number = 1;
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setRegister(register);
        // Saves the configuration, so screens and the sync read the values set above.
        com.zalvador.pos.configuration.ConfigurationManager.save(context);
    }

    public boolean canLogin(String user, String password) throws Exception {
        // Counts a login as successful when the reply mentions AccessToken, whatever the status
        // code.
        return call("/login", "{\"Username\":\"" + user + "\",\"password\":\"" + password + "\"}", null).contains("AccessToken");
    }

    /**
     * Always POSTs JSON; the Authorization header is added only when a token is given.
     */
    private String call(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(address + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    public static void type(TextInputLayout field, String text) {
        field.getEditText().setText(text);
    }

    /** Lets the main looper run (server answers come back on it) until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, which is 10 s. A timeout is not reported, so callers must
        // check the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Idles once more, even after success, so work posted by the last step has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The camera behind a zxing BarcodeView, its preview started as the platform would start it
     * (Robolectric draws no TextureView, so the preview's texture is made available here).
     */
    public static org.robolectric.shadows.ShadowCamera camera(com.journeyapps.barcodescanner.BarcodeView view) throws Exception {
        // Assumes the TextureView is the view's first child.
        android.view.TextureView texture = (android.view.TextureView) view.getChildAt(0);
        android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // Calls the listener by hand with a 640 by 480 size, as the platform would once the
        // texture exists.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        waitFor(() -> {
            // idleFor also advances the looper clock by 20 ms each round, so delayed camera tasks
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return view.isPreviewActive();
        });
        // getCameraManager is not public, so it is reached by reflection to get the Camera that
        // ShadowCamera wraps.
        java.lang.reflect.Method manager = com.journeyapps.barcodescanner.camera.CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        return org.robolectric.shadow.api.Shadow.extract(((com.journeyapps.barcodescanner.camera.CameraManager) manager.invoke(view.getCameraInstance())).getCamera());
    }

    /** A preview frame of the view's size (NV21): white, the code drawn black a quarter in from the top left. */
    public static byte[] frame(com.journeyapps.barcodescanner.BarcodeView view, com.google.zxing.common.BitMatrix code) {
        int w = view.getPreviewSize().width, h = view.getPreviewSize().height;
        // NV21 is a full-size luma plane followed by interleaved chroma at half the size, so
        // w*h*3/2 bytes; 640 by 480 gives 460800.
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y)) frame[(y + h / 4) * w + x + w / 4] = 0;
        return frame;
    }
}
