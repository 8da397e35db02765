/*
 * Brings a test to a signed-in register. The constructor creates the device account and branch
 * through StandIn, lets the test's BackOffice callback post data, runs the app's own database sync
 * from a plain Host activity, and then signs in the seeded clerk with code 1. The order is
 * required: posts need the token set by device(), and the sync must come after the posts to pick
 * them up. The static sync and laidOut helpers are shared with other test setups.
 */
package com.zalvador.pos;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabase;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabaseCallback;

import org.robolectric.Robolectric;

/**
 * Where the table, kitchen, order, report and kiosk tests start: behind the licence check, as the
 * start-up screen leaves a register once it is through it. The device is set up against the
 * back-office stand-in, the app's own sync fills the local database from it, and the manager that
 * the sync stored is signed in.
 */
public class SignedIn {
    /**
     * Shared server handle, also reachable by tests that inspect the server directly.
     */
    public final StandIn standIn;
    /**
     * Activity that the sync ran on and that tests can use to show dialogs.
     */
    public final Host host;

    /** A screen for the dialogs, as MainActivity hosts them. */
    public static class Host extends AppCompatActivity {
        /**
         * The theme is set before super.onCreate, so AppCompat views and dialogs find an AppCompat
         * theme.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** before: back-office data the test adds (as the back office would) before the device syncs. */
    public SignedIn(String user, BackOffice before) throws Exception {
        standIn = new StandIn();
        standIn.device(PosApplication.appInstance, user);
        // Read from the configuration that device() has just saved.
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        // The branch's functions as the back office keeps them (the sync reads them).
        post("/Branchoffice/" + branch + "/functionality", "{}");
        // The callback gets this object, so it can use post and get with the account's token.
        if (before != null) before.fill(this, branch);
        // SyncLocalDatabase needs an Activity, and this minimal one serves.
        host = Robolectric.buildActivity(Host.class).setup().get();
        sync(host);
        // The seeded manager, as ClerkLoginActivity signs a clerk in by the code typed (J8).
        ConfigurationManager.getConfig().setCurrentClerk(new ClerkRepository(PosApplication.appInstance).getActiveByCode("1").get());
    }

    /** The SignalR service, started as Android would start it for the screens that bind it. */
    public void signalRService() {
        // Unlike SaleRegister's constructor, this is only called by tests whose screens bind the
        // service.
        android.content.Intent intent = new android.content.Intent(host, com.zalvador.pos.networking.signalr.SignalRService.class);
        com.zalvador.pos.networking.signalr.SignalRService service = Robolectric.buildService(com.zalvador.pos.networking.signalr.SignalRService.class, intent).create().get();
        org.robolectric.Shadows.shadowOf(PosApplication.appInstance).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
    }

    /** A list as a full screen lays it out (the dialog windows here are not given a height). */
    public static <T extends android.view.View> T laidOut(T view) {
        // EXACTLY 1200 on both axes gives the view a fixed size, because a dialog window here
        // would give it none.
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(1200, android.view.View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 1200, 1200);
        return view;
    }

    /**
     * Called once, before the sync, with the branch id of the device's branch.
     */
    public interface BackOffice {
        void fill(SignedIn register, int branch) throws Exception;
    }

    /** What the back office sends the stand-in for this account, as the back-office screens post it. */
    public String post(String path, String json) throws Exception {
        return call(path, okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")));
    }

    /** What the back office reads. */
    public String get(String path) throws Exception {
        return call(path, null);
    }

    /**
     * No body means GET, otherwise POST. There is no BranchofficeId header, so the branch must be
     * in the path.
     */
    private String call(String path, okhttp3.RequestBody body) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .method(body == null ? "GET" : "POST", body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The body is returned whatever the status, so callers see error bodies as text rather
            // than exceptions.
            return response.body().string();
        }
    }

    public static void sync(Activity activity) throws Exception {
        // One-element arrays let the anonymous callback set results that this method reads
        // afterwards.
        Exception[] failed = new Exception[1];
        boolean[] done = new boolean[1];
        new SyncLocalDatabase(activity, new SyncLocalDatabaseCallback() {
            public void OnProgressUpdate(int percentCompleted) { }
            public void onSuccess() { done[0] = true; }
            public void onFailure(Exception ex) { failed[0] = ex; done[0] = true; }
        }).start();
        // Each round waits up to about 10 s and returns early once done is set, so a fast sync
        // leaves after the first round.
        for (int i = 0; i < 600 && !done[0]; i++) StandIn.waitFor(() -> done[0]);
        // A reported failure is rethrown. If the callback never fired at all, the method returns
        // normally.
        if (failed[0] != null) throw failed[0];
    }
}
