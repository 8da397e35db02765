/*
 * Puts a manager (code 42) and an ordinary clerk (code 17) into the local database, opens
 * ClerkLoginPadDialog in a host activity and types codes on its keys. The dialog's answer comes
 * back through the fragment result listener, which stores the Bundle in result; a null result
 * means the pad has not answered. The pad keeps what was typed across refusals, so each step
 * builds on the digits left by the previous one.
 */
package com.zalvador.pos.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.ui.tenders.TenderInputDialogsTest.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** J8: a manager confirms an action by typing the code on the pad; other codes are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClerkLoginPadDialogTest {

    /**
     * Written only by the result listener registered in openPad, and reset to null whenever a pad
     * opens.
     */
    private Bundle result;

    private View openPad(HostActivity activity) {
        result = null;
        // Shown with two empty lists and a listener that keeps the last Bundle it receives.
        ViewsUtils.showDialogFragment(activity.getSupportFragmentManager(), activity, ClerkLoginPadDialog.REQUEST_TAG,
                ClerkLoginPadDialog.REQUEST_CODE, ClerkLoginPadDialog.class, Collections.emptyList(), Collections.emptyList(),
                (requestKey, bundle) -> result = bundle);
        shadowOf(Looper.getMainLooper()).idle();
        // The looper was idled first, so the dialog is attached and requireView does not throw.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ClerkLoginPadDialog.REQUEST_TAG)).requireView();
    }

    private static void press(View pad, int... ids) {
        for (int id : ids) pad.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Random is the value that comes back inside the serialized clerk, so the test tells the two
     * clerks apart by it.
     */
    private static Clerk clerk(String random, String code, boolean manager) {
        Clerk clerk = new Clerk();
        clerk.Random = random;
        clerk.Name = "Clerk " + code;
        clerk.Code = code;
        clerk.IsManager = manager;
        return clerk;
    }

    @Test
    public void managerCodeTypedOnThePadIsAcceptedOthersAreRefused() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ClerkRepository clerks = new ClerkRepository(activity.getApplication());
        // get() waits for each insert, so both clerks exist before the pad is opened.
        clerks.insertItem(clerk("m1", "42", true)).get();
        clerks.insertItem(clerk("c1", "17", false)).get();

        // Empty code: the pad stays open and asks for the code.
        View pad = openPad(activity);
        press(pad, R.id.btLogin);
        assertEquals(activity.getString(R.string.dialog_clerkLoginPad_message_enterManagerCode), ShadowToast.getTextOfLatestToast());
        assertNull(result);

        // Unknown code (typed 9, 9, backspace, 8): refused, the pad stays open.
        press(pad, R.id.btNine, R.id.btNine, R.id.btBackSpace, R.id.btEight, R.id.btLogin);
        assertEquals(activity.getString(R.string.dialog_clerkLoginPad_message_incorrectCode), ShadowToast.getTextOfLatestToast());
        assertNull(result);

        // A clerk without manager rights: told so, and the pad answers false.
        press(pad, R.id.btBackSpace, R.id.btBackSpace, R.id.btOne, R.id.btSeven, R.id.btLogin);
        assertEquals(activity.getString(R.string.dialog_clerkLoginPad_message_doNotHaveManagerPermissions), ShadowToast.getTextOfLatestToast());
        assertFalse(result.getBoolean(ClerkLoginPadDialog.MODEL_RESULT_KEY));

        // The manager: the pad answers true with the clerk.
        pad = openPad(activity);
        press(pad, R.id.btFour, R.id.btTwo, R.id.btLogin);
        assertTrue(result.getBoolean(ClerkLoginPadDialog.MODEL_RESULT_KEY));
        // RESULT_KEY holds the clerk as a string that EntityHelper.toObject turns back into a
        // Clerk.
        assertEquals("m1", EntityHelper.toObject(Clerk.class, result.getString(ClerkLoginPadDialog.RESULT_KEY)).Random);
    }
}
