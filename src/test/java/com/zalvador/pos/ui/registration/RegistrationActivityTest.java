/*
 * Walks through account creation on RegistrationActivity and confirmation on
 * AccountConfirmActivity, with a StandIn supplying the back office and its outbox of mails. The
 * test checks the local refusal of passwords that differ, then sends the form. It then reads the
 * confirmation code from the outbox, tries a wrong code before the right one, and feeds the
 * confirm result back to the registration screen to check which activity starts next.
 */
package com.zalvador.pos.ui.registration;

import static com.zalvador.pos.StandIn.type;
import static com.zalvador.pos.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: an account is created on the back office and confirmed with the e-mailed code; then the profile is asked for. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void createAccountThenConfirmWithTheMailedCode() throws Exception {
        // The StandIn is created before the activity, so the registration calls reach its server,
        // and its outbox collects the confirmation mail.
        StandIn standIn = new StandIn();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

        // The form is checked before anything is sent: passwords that differ are refused.
        type(registration.findViewById(R.id.edUserName), "bob");
        type(registration.findViewById(R.id.edPassword), "Secret#123");
        type(registration.findViewById(R.id.edRePassword), "Secret#124");
        type(registration.findViewById(R.id.edEmail), "bob@example.com");
        registration.findViewById(R.id.btCreateAccount).performClick();
        assertEquals(registration.getString(R.string.activity_registration_message_passwordsAreNotSame), ShadowToast.getTextOfLatestToast());
        // The outbox size is taken before the valid submit, so the mail that submit sends is found
        // at index mails.
        int mails = standIn.server.outbox.size();

        type(registration.findViewById(R.id.edRePassword), "Secret#123");
        registration.findViewById(R.id.btCreateAccount).performClick();
        // Account creation finishes asynchronously, and starting the confirm activity marks its
        // end.
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(registration).getNextStartedActivity();
        assertEquals(AccountConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // Registration stores the user name in the configuration.
        assertEquals("bob", ConfigurationManager.getConfig().getUserName());

        // A wrong code is refused; the mailed one confirms the account.
        AccountConfirmActivity confirm = Robolectric.buildActivity(AccountConfirmActivity.class, confirmIntent).setup().get();
        EditText code = confirm.findViewById(R.id.codeInput);
        // The code is taken from the mail that the valid submit added.
        String mailed = standIn.server.outbox.get(mails).code;
        // Picks one of two six-digit codes, whichever differs from the mailed one, so the attempt
        // is always wrong.
        code.setText(mailed.equals("000000") ? "111111" : "000000");
        // Confirmation runs on text entry with no button, so the test waits for the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(confirm.getString(R.string.activity_accountConfirm_message_wrongVerificationCode)));
        assertEquals(confirm.getString(R.string.activity_accountConfirm_message_wrongVerificationCode), ShadowToast.getTextOfLatestToast());
        code.setText(mailed);
        // A correct code finishes the activity with RESULT_OK.
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // Back on the registration screen the profile comes next.
        shadowOf(registration).receiveResult(confirmIntent, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(registration).getNextStartedActivity();
        assertEquals(UpdateUserProfileActivity.class.getName(), next.getComponent().getClassName());
        // No branch has been chosen yet, so the configuration holds none.
        assertNull(ConfigurationManager.getConfig().getBranch());
    }
}
