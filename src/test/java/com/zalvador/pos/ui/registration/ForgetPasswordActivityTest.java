/*
 * Runs the password-reset screen against StandIn: a request with an address that doesn't match the
 * account is refused, and a matching one hides the request part and shows the reset part. The code
 * from the last mail in the server's outbox, with a new password typed twice, then sets that
 * password. The steps must run in this order because the reset part stays hidden until a request
 * has been accepted.
 */
package com.zalvador.pos.ui.registration;

import static com.zalvador.pos.StandIn.type;
import static com.zalvador.pos.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4: a reset code is mailed to the account's address and sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void mailedCodeSetsANewPassword() throws Exception {
        StandIn standIn = new StandIn();
        // The account that will be reset is registered with StandIn before the activity is built,
        // so the address check on the screen has a known address to compare against.
        standIn.account("cid", "Secret#123", "cid@example.com", true);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        // An address that is not the account's is refused; only the request part shows.
        assertEquals(View.GONE, activity.findViewById(R.id.resetLayout).getVisibility());
        // The user name is valid from the start, so the only reason this first request can fail is
        // the mismatched address.
        type(activity.findViewById(R.id.edUserName), "cid");
        type(activity.findViewById(R.id.edEmail), "other@example.com");
        activity.findViewById(R.id.btSendResetEmail).performClick();
        String notMatching = activity.getString(R.string.activity_forgetPassword_requestLayout_message_emailDoesNotMatch);
        // The address check may answer later, so this waits for the refusal toast; the assert
        // after it makes a timeout fail with the toast text.
        waitFor(() -> notMatching.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notMatching, ShadowToast.getTextOfLatestToast());

        // Only the address is typed again; the user name typed earlier stays in its field.
        type(activity.findViewById(R.id.edEmail), "cid@example.com");
        activity.findViewById(R.id.btSendResetEmail).performClick();
        // Accepting the request swaps the parts: the reset part turns visible and the request part
        // becomes GONE.
        waitFor(() -> activity.findViewById(R.id.resetLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.requestLayout).getVisibility());

        // The last outbox entry is the reset mail that the accepted request just sent; its code is
        // what the reset part expects.
        type(activity.findViewById(R.id.edResetVerificationCode), standIn.server.outbox.get(standIn.server.outbox.size() - 1).code);
        type(activity.findViewById(R.id.edResetUserName), "cid");
        type(activity.findViewById(R.id.edResetPassword), "Better#456");
        type(activity.findViewById(R.id.edResetRePassword), "Better#456");
        activity.findViewById(R.id.btResetPassword).performClick();
        // The activity finishes once the reset succeeds; if it never does, the assert message
        // shows the latest toast, which explains why.
        waitFor(activity::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());
        // The new password must now log in, which shows the reset reached the server and did not
        // only close the screen.
        assertTrue(standIn.canLogin("cid", "Better#456"));
    }
}
