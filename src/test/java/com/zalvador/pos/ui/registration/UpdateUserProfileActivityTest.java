/*
 * Runs the profile screen for an account that already exists, using credentials stored in
 * ConfigurationManager before the activity is built. A Save with no company name is refused on the
 * device and the screen stays open. Once the text fields are filled and a country is picked from
 * the dropdown, Save sends the profile, and the screen finishes with RESULT_OK.
 */
package com.zalvador.pos.ui.registration;

import static com.zalvador.pos.StandIn.type;
import static com.zalvador.pos.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5: the account's profile is completed and saved on the back office. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserProfileActivityTest {

    @Test
    public void profileIsSavedOnceTheRequiredFieldsAreFilled() throws Exception {
        StandIn standIn = new StandIn();
        // The account is registered with StandIn under the same user name and password written
        // into the configuration below, so the values match.
        standIn.account("fay", "Secret#123", "fay@example.com", false);
        ConfigurationManager.getConfig().setUserName("fay");
        ConfigurationManager.getConfig().setPassword("Secret#123");
        UpdateUserProfileActivity activity = Robolectric.buildActivity(UpdateUserProfileActivity.class).setup().get();

        // Without a company name nothing is sent.
        activity.findViewById(R.id.btSave).performClick();
        assertEquals(activity.getString(R.string.activity_updateUserProfile_message_requiredCompanyName), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity.findViewById(R.id.edCompanyName), "Fay's Bakery");
        type(activity.findViewById(R.id.edContactName), "Fay");
        type(activity.findViewById(R.id.edAddress), "Main Street 1");
        type(activity.findViewById(R.id.edCity), "Springfield");
        type(activity.findViewById(R.id.edPostalCode), "1234");
        type(activity.findViewById(R.id.edPhone), "0123456789");
        type(activity.findViewById(R.id.edCocNumber), "12345678");
        // The country picker is a TextInputLayout that wraps an AutoCompleteTextView; the
        // selection is made on that inner view.
        AutoCompleteTextView country = (AutoCompleteTextView) ((TextInputLayout) activity.findViewById(R.id.spCountry)).getEditText();
        country.showDropDown();
        // The main looper is drained so the dropdown list is filled before an entry is selected;
        // otherwise position 0 may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        country.setListSelection(0);
        // performCompletion is what puts the selected entry into the field; setListSelection alone
        // only moves the highlight.
        country.performCompletion();
        activity.findViewById(R.id.btSave).performClick();
        waitFor(activity::isFinishing);

        // The latest toast is the assert message, so if the save fails the server's complaint
        // shows in the test output.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
