package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.ui.auth.CloudLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;

/** J1: start-up waits for the back office (retry dialog), then, with no stored account, opens the cloud login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Before
    public void grantPermissions() {
        shadowOf(PosApplication.appInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void serverCheckRetriesThenOpensCloudLogin() throws Exception {
        // Nothing answers yet: the timed retry dialog shows and nothing else opens.
        ServerSetting.baseUrl = "http://127.0.0.1:1";
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.initFailedTimeout_Dialog_title), shadowOf(retry).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The back office answers now: Retry goes on to the cloud login.
        new StandIn();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSilentServerDoesNotHoldUpTheScreen() throws Exception {
        // The back office takes the connection but does not answer: the screen is up before the check ends.
        try (ServerSocket silent = new ServerSocket(0)) {
            serverCheckAt("http://127.0.0.1:" + silent.getLocalPort());
            StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            assertNull(ShadowAlertDialog.getLatestDialog());

            // The check times out, and the timed retry dialog shows.
            StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
            assertEquals(activity.getString(R.string.initFailedTimeout_Dialog_title), shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle());
        }
    }

    @Test
    public void closingTheScreenStopsTheRetryCountdown() throws Exception {
        serverCheckAt("http://127.0.0.1:1");
        ActivityController<StartUpActivity> screen = Robolectric.buildActivity(StartUpActivity.class).setup();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        screen.pause().stop().destroy();

        // The countdown's end would dismiss the dialog and run start-up again on the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(retry.isShowing());
    }

    @Test
    public void anExpiredTokenWithUrlSafeCharactersIsRenewed() throws Exception {
        new StandIn().device(PosApplication.appInstance, "gus");
        // A JWT as issuers write it, base64url: the payload {"sub":"gus","exp":1,"jti":"~~~"} holds a '-'.
        ConfigurationManager.getConfig().setToken("eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJzdWIiOiJndXMiLCJleHAiOjEsImp0aSI6In5-fiJ9.c2ln");
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        // The expired token is renewed with the stored login, and start-up goes on to the licence check.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && activity.getString(R.string.licenseCheck_Dialog_title).equals(shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle()));
        assertEquals(activity.getString(R.string.licenseCheck_Dialog_title), shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void aRefusedRenewalShowsTheRetryDialog() throws Exception {
        new StandIn().device(PosApplication.appInstance, "gil");
        // The password was changed on another device: the back office refuses the stored login.
        ConfigurationManager.getConfig().setPassword("Changed#456");
        ConfigurationManager.getConfig().setToken("eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJzdWIiOiJndXMiLCJleHAiOjEsImp0aSI6In5-fiJ9.c2ln");
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        // The refused renewal stops at the timed retry dialog instead of logging in again and again.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && activity.getString(R.string.initFailedTimeout_Dialog_title).equals(shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle()));
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.initFailedTimeout_Dialog_title), shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle());
    }

    /** The server check asks url; the app's back-office client, which it keeps once built, is built on the stand-in first. */
    private static void serverCheckAt(String url) throws Exception {
        new StandIn();
        RetrofitMyBackOfficeClientInstance.getRetrofitInstance();
        ServerSetting.baseUrl = url;
    }
}
