/*
 * Opens the feedback dialog from the navigation menu of a SaleRegister's main activity and checks
 * what the back office server keeps in its feedback list. The first test sends with the message
 * missing, then again once it is filled in, and compares the list size with its count taken before
 * sending. The second test holds the server's lock while it sends and cancels, then waits both for
 * the entry to arrive and for OkHttp's dispatcher to have no running call.
 */
package com.zalvador.pos.ui.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J23: feedback from the drawer's Feedback item, as MainActivity opens the dialog, reaches the back office. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class FeedbackTest {

    @Test
    public void typedFeedbackReachesTheBackOffice() throws Exception {
        SaleRegister register = new SaleRegister("fay");
        NavigationView nav = register.activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's handler; idling the main looper afterwards
        // lets the dialog fragment commit, so it can be found by its tag.
        nav.getMenu().performIdentifierAction(R.id.miFeedback, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG").requireView();
        // Sizes are compared with this count rather than zero, and the new entry is read at this
        // index.
        int before = register.signedIn.standIn.server.feedback.size();

        // A subject without a message is refused by the dialog and nothing is sent.
        StandIn.type(dialog.findViewById(R.id.edSubject), "Receipt printer");
        register.tapIn("FEEDBACK_REQUEST_TAG", R.id.btSend);
        assertEquals("Message is required", ShadowToast.getTextOfLatestToast());
        // Refused input leaves the dialog attached and adds nothing to the server's list.
        assertNotNull(register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG"));
        assertEquals(before, register.signedIn.standIn.server.feedback.size());

        StandIn.type((TextInputLayout) dialog.findViewById(R.id.edMessage), "Please add a logo option.");
        register.tapIn("FEEDBACK_REQUEST_TAG", R.id.btSend);
        // The dialog is removed only after a successful send, so its absence marks completion.
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG") == null);
        assertNull(register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG"));
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());

        assertEquals(before + 1, register.signedIn.standIn.server.feedback.size());
        JsonObject received = register.signedIn.standIn.server.feedback.get(before);
        assertEquals("Receipt printer", received.get("Subject").getAsString());
        assertEquals("Please add a logo option.", received.get("Message").getAsString());
        // The username is the one the register signed in with; BranchofficeId is only checked to
        // be all digits, since the branch id comes from signing in.
        assertEquals("fay", received.get("Username").getAsString());
        assertTrue(received.get("BranchofficeId").getAsString().matches("\\d+"));
    }

    /** Closed while its feedback is on the way: the reply that comes after finds the dialog gone, and the register goes on. */
    @Test
    public void feedbackClosedBeforeTheReplyLeavesTheRegisterRunning() throws Exception {
        SaleRegister register = new SaleRegister("fin");
        ((NavigationView) register.activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.miFeedback, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG").requireView();
        int before = register.signedIn.standIn.server.feedback.size();
        StandIn.type(dialog.findViewById(R.id.edSubject), "Drawer");
        StandIn.type(dialog.findViewById(R.id.edMessage), "It sticks.");

        // The stand-in answers only once Cancel has been tapped, as a slow back office would.
        synchronized (register.signedIn.standIn.server) {
            // Send and Cancel both run while the server is locked, so the dialog is gone before
            // any reply can arrive.
            dialog.findViewById(R.id.btSend).performClick();
            dialog.findViewById(R.id.btCancel).performClick();
        }
        // Retrofit's call factory is cast to OkHttpClient to reach its dispatcher; zero running
        // calls shows that the reply was handled, not only that the feedback was received.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitOnlinePOSClientInstance.getRetrofitInstance().callFactory()).dispatcher();
        StandIn.waitFor(() -> register.signedIn.standIn.server.feedback.size() > before && calls.runningCallsCount() == 0);
        assertNull(register.activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_REQUEST_TAG"));
        assertEquals(before + 1, register.signedIn.standIn.server.feedback.size());
    }
}
