package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6: a set-up device starts into the licence check; the back office holds no licence, so it stops at the dialog. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @Test
    public void unlicensedRegisterStopsAtTheLicenceDialog() throws Exception {
        device("dan");

        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.licenseCheck_Dialog_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.licenseCheck_Dialog_message_expired), shadowOf(dialog).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void renewOnAnExpiredLicenceStartsNothingBehindTheDialog() throws Exception {
        device("fay");
        // No app here opens the renewal page, so Renew does not close the app.
        shadowOf(PosApplication.appInstance).checkActivities(true);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A passed check syncs on its own thread and then opens the next screen: let any such sync end.
        for (Thread sync : Thread.getAllStackTraces().keySet()) if (sync instanceof SyncLocalDatabase) sync.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A device set up as the cloud login leaves it, its permissions granted at start-up. */
    private static void device(String user) throws Exception {
        shadowOf(PosApplication.appInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        new StandIn().device(PosApplication.appInstance, user);
    }
}
