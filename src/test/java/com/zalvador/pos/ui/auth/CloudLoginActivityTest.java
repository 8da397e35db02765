/*
 * Registers accounts, then drives CloudLoginActivity as a user would: typed credentials, the login
 * button, and the branch and register picker that opens after a successful login. Login answers
 * asynchronously, so each step waits with waitFor for a toast, a dialog, an adapter or a finishing
 * activity before going on. A wrong password must leave no token; the right one ends with the
 * activity finished with RESULT_OK and the user name, branch and register stored in the
 * configuration. An account created with the last flag false is sent to UpdateUserProfileActivity
 * instead.
 */
package com.zalvador.pos.ui.auth;

import static com.zalvador.pos.StandIn.type;
import static com.zalvador.pos.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.ui.registration.UpdateUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: cloud login with the back-office account, then the branch and register of this device are picked. */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginActivityTest {

    /**
     * Chooses the first entry of a dropdown: the popup is shown and the looper idled so the list
     * exists, then performCompletion applies the selected entry as if it were tapped.
     */
    private static void pick(DialogFragment dialog, int field) {
        AutoCompleteTextView list = (AutoCompleteTextView) ((TextInputLayout) dialog.requireView().findViewById(field)).getEditText();
        list.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        list.setListSelection(0);
        list.performCompletion();
    }

    @Test
    public void loginThenPickBranchAndRegister() throws Exception {
        StandIn standIn = new StandIn();
        standIn.account("ann", "Secret#123", "ann@example.com", true);
        CloudLoginActivity activity = Robolectric.buildActivity(CloudLoginActivity.class).setup().get();

        // A wrong password is refused and nothing is stored.
        type(activity.findViewById(R.id.edUserName), "ann");
        type(activity.findViewById(R.id.edPassword), "wrong");
        activity.findViewById(R.id.btLogin).performClick();
        // The toast arrives after the login call returns, so the test waits for it before reading
        // its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(ConfigurationManager.getConfig().getToken());

        // The right one: the first branch is set up on the back office and the picker opens.
        type(activity.findViewById(R.id.edPassword), "Secret#123");
        activity.findViewById(R.id.btLogin).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SelectBranchDialog.SELECT_BRANCH_REQUEST_TAG) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SelectBranchDialog.SELECT_BRANCH_REQUEST_TAG);
        waitFor(() -> ((AutoCompleteTextView) ((TextInputLayout) picker.requireView().findViewById(R.id.spBranches)).getEditText()).getAdapter() != null);
        pick(picker, R.id.spBranches);
        // Waited for separately, after the branch pick, because the register list is filled later
        // than the branch list.
        waitFor(() -> ((AutoCompleteTextView) ((TextInputLayout) picker.requireView().findViewById(R.id.spRegisters)).getEditText()).getAdapter() != null);
        pick(picker, R.id.spRegisters);
        picker.requireView().findViewById(R.id.btSave).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ann", ConfigurationManager.getConfig().getUserName());
        assertEquals("Main", ConfigurationManager.getConfig().getBranch().Name);
        assertEquals(1, ConfigurationManager.getConfig().getRegister().Number);
    }

    @Test
    public void accountWithoutProfileIsSentToCompleteIt() throws Exception {
        new StandIn().account("gus", "Secret#123", "gus@example.com", false);
        CloudLoginActivity activity = Robolectric.buildActivity(CloudLoginActivity.class).setup().get();
        type(activity.findViewById(R.id.edUserName), "gus");
        type(activity.findViewById(R.id.edPassword), "Secret#123");
        activity.findViewById(R.id.btLogin).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UpdateUserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
