package com.zalvador.pos.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.repository.backoffice.ClerkRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

/** J8: behind the licence check, with the clerks the sync brought in, a clerk signs in and clocks in and out on the pad. */
@RunWith(RobolectricTestRunner.class)
public class ClerkLoginActivityTest {

    private ClerkLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        new StandIn().device(PosApplication.appInstance, "eve");
        // The clerks the back office seeded (the manager, code 1), synced as the start-up's sync does.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> new ClerkRepo(PosApplication.appInstance).SyncLocalDatabase()).get());
        activity = Robolectric.buildActivity(ClerkLoginActivity.class).setup().get();
    }

    private static void press(View pad, int... ids) {
        for (int id : ids) pad.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses, then waits for the toast of what the pad sends to the back office in the background. */
    private static void pressAndWait(View pad, int... ids) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        press(pad, ids);
        StandIn.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void clerkSignsInWithTheCodeTheSyncBroughtIn() {
        // No code, then an unknown one: refused.
        View screen = activity.getWindow().getDecorView();
        press(screen, R.id.btLogin);
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_enterCode), ShadowToast.getTextOfLatestToast());
        press(screen, R.id.btNine, R.id.btLogin);
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_incorrectCode), ShadowToast.getTextOfLatestToast());
        assertNull(ConfigurationManager.getConfig().getCurrentClerk());

        // The seeded manager's code: signed in, the sale screen opens.
        press(screen, R.id.btOne, R.id.btLogin);
        assertEquals("Manager", ConfigurationManager.getConfig().getCurrentClerk().Name);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clerkClocksInOnceThenOut() throws InterruptedException {
        press(activity.getWindow().getDecorView(), R.id.btClockInOut);
        View pad = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ClerkClockInOutDialog.REQUEST_TAG)).requireView();
        press(pad, R.id.btClockIn);
        assertEquals(activity.getString(R.string.dialog_clockinout_message_enterCorrectCode), ShadowToast.getTextOfLatestToast());
        pressAndWait(pad, R.id.btOne, R.id.btClockIn);
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_clockInOutSaved), ShadowToast.getTextOfLatestToast());

        // The back office now has the manager clocked in: a second clock-in is refused, clock-out goes through.
        press(activity.getWindow().getDecorView(), R.id.btClockInOut);
        pad = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ClerkClockInOutDialog.REQUEST_TAG)).requireView();
        pressAndWait(pad, R.id.btOne, R.id.btClockIn);
        assertEquals(activity.getString(R.string.dialog_clockinout_message_alreadyClockedIn), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pressAndWait(pad, R.id.btClockOut);
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_clockInOutSaved), ShadowToast.getTextOfLatestToast());
    }
}
