/*
 * Drives the settings screen under Robolectric to the company info page and checks that its fields
 * show the account's profile. The test sets up a device named "firm" through StandIn and gives the
 * configuration an empty register state. It then builds ConfigActivity on the "Settings" list and
 * clicks position 6 of the tree. It waits for the content frame to hold a CompanyInfoFragment,
 * then waits again for the company name field to fill, because the profile arrives after the page
 * is shown.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J27: the company info page shows the account's profile as the back office keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class CompanyInfoFragmentTest {

    @Test
    public void theProfileIsShown() throws Exception {
        new StandIn().device(PosApplication.appInstance, "firm");
        // The settings open on the general page, which reads the register state, so a state must
        // exist before the activity is set up.
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 6, 6); // "Company info"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof CompanyInfoFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();
        TextInputLayout company = page.findViewById(R.id.edCompanyName);
        // Waiting on a non-empty company name, and not only on the fragment, lets the profile load
        // finish; reading right after the fragment appears could see empty fields.
        StandIn.waitFor(() -> company.getEditText().getText().length() > 0);

        assertEquals("Corner Cafe", company.getEditText().getText().toString());
        assertEquals("Ann", ((TextInputLayout) page.findViewById(R.id.edContactName)).getEditText().getText().toString());
        // The title carries the device name passed to StandIn.device, so it must end with " -
        // firm".
        assertTrue(((TextView) page.findViewById(R.id.tvTitle)).getText().toString().endsWith(" - firm"));
    }
}
