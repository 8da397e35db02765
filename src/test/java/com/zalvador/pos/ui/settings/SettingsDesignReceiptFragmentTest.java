/*
 * Checks that Save on the receipt design page writes the header and trailer both to the local
 * branch row and to the back office's branch office setting. The test signs in through SignedIn
 * and takes the branch id from the configuration. It opens ConfigActivity on the settings list,
 * clicks position 5 and waits for SettingsDesignReceiptFragment. After typing both fields and
 * pressing Save, it polls the local BranchRepository until the header reads "Welcome", then reads
 * the trailer locally and both values through BranchOfficeSettingRepo.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.repository.onlinepos.BranchOfficeSettingRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J27: the receipt design page saves the receipt header and trailer at the back office and then in the local branch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsDesignReceiptFragmentTest {

    @Test
    public void headerAndTrailerAreSaved() throws Exception {
        new SignedIn("rcpt", null);
        // The branch id is read once after sign-in and used for both the local lookup and the back
        // office lookup, so both reads address the same branch.
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        // As the sync leaves it: the general page, opened first, reads the register state.
        ConfigurationManager.getConfig().setRegisterState(new com.zalvador.pos.dataservices.onlinepos.models.RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 5, 5); // "Receipt design"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsDesignReceiptFragment);
        android.view.View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        StandIn.type(page.findViewById(R.id.edHeader), "Welcome");
        StandIn.type(page.findViewById(R.id.edTrailer), "Thank you");
        page.findViewById(R.id.btSave).performClick();
        BranchRepository local = new BranchRepository(PosApplication.appInstance);
        // The local header is the completion signal: the local branch is written after the back
        // office, so once it changes, the back office read below sees the new values. A lookup
        // that throws counts as not done yet, so waitFor keeps polling instead of failing.
        StandIn.waitFor(() -> { try { return "Welcome".equals(local.findById(branch).get().PrintingHeader); } catch (Exception e) { return false; } });

        assertEquals("Thank you", local.findById(branch).get().PrintingTrailer);
        // get() blocks on the back office lookup; it runs only after the local write was observed.
        BranchOfficeSetting atBackOffice = new BranchOfficeSettingRepo(PosApplication.appInstance).GetBranchOfficeSetting(branch).get();
        assertEquals("Welcome", atBackOffice.PrintingHeader);
        assertEquals("Thank you", atBackOffice.PrintingTrailer);
    }
}
