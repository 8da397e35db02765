/*
 * Opens the settings screen, which shows the general page first without any click, and checks
 * where each control's value goes. The floorplan switch, the auto logout switch and the period
 * field write into the configuration as they change; load then reads the saved copy back. The push
 * payment switch writes into the register state, both in the configuration and at the back office
 * through RegisterStateRepo, which the test polls. The period field is handled on every text
 * change, so out-of-range input is clamped or ignored right away.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J27: the general page, the first the settings open, stores a switch and the auto logout period in
 * the saved configuration, and the push payment switch in the register state at the back office.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsGeneralFragmentTest {

    @Test
    public void switchesAndPeriodAreSaved() throws Exception {
        new StandIn().device(PosApplication.appInstance, "gen");
        // As the sync leaves it: register 1's state.
        RegisterState state = new RegisterState();
        state.RegisterNumber = 1;
        ConfigurationManager.getConfig().setRegisterState(state);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        // No item is clicked: the general page is where the settings open, so the test only waits
        // for it to appear.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsGeneralFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        ((SwitchCompat) page.findViewById(R.id.swUseFloorplan)).setChecked(true);
        ((SwitchCompat) page.findViewById(R.id.swAutoLogout)).setChecked(true);
        EditText period = page.findViewById(R.id.edAutoLogoutPeriod);
        period.setText("0"); // below 1: 1 is stored
        // The value is checked straight after setText with no wait, so the field stores it
        // synchronously on each text change.
        assertEquals(Integer.valueOf(1), ConfigurationManager.getConfig().getAutoLogoutPeriod());
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so it cannot be held as an int and
        // the earlier 1 stays.
        period.setText("3000000000"); // beyond int: nothing is stored
        assertEquals(Integer.valueOf(1), ConfigurationManager.getConfig().getAutoLogoutPeriod());
        // 15 is not checked here; its persistence is proven after the reload below.
        period.setText("15");
        ((SwitchCompat) page.findViewById(R.id.swIsPushPayment)).setChecked(true);
        RegisterStateRepo states = new RegisterStateRepo(PosApplication.appInstance);
        // The back office save of push payment finishes asynchronously, so the repo is polled; a
        // failing read counts as false and the wait continues.
        StandIn.waitFor(() -> { try { return states.GetRegisterState().get().IsPushPayment; } catch (Exception e) { return false; } });

        // load replaces the in-memory configuration with the saved one, so the following asserts
        // prove persistence and not just in-memory state.
        assertTrue(ConfigurationManager.load(activity));
        assertTrue(ConfigurationManager.getConfig().getIsFloorplan());
        assertTrue(ConfigurationManager.getConfig().getAutoLogout());
        assertEquals(Integer.valueOf(15), ConfigurationManager.getConfig().getAutoLogoutPeriod());
        assertTrue(ConfigurationManager.getConfig().getRegisterState().IsPushPayment);
        assertTrue(states.GetRegisterState().get().IsPushPayment);
    }
}
