/*
 * Opens the kitchen displays page from the settings list and adds a display through its form. The
 * form gets a name, a hardware id, kitchen printer 1 and one excluded register. After saving, the
 * test polls until the configuration holds the display. It then checks the name there, the
 * hardware id, printer flag and excluded registers on the first back office record, and one row in
 * the page's list.
 */
package com.zalvador.pos.ui.settings.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J27: the kitchen displays page adds a display for kitchen printer 1 that leaves out register 1,
 * at the back office, in the configuration and in its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsKitchenDisplaysFragmentTest {

    @Test
    public void aKitchenDisplayIsAdded() throws Exception {
        // This test starts from a SignedIn session named "kds" with a null second argument, where
        // the customer and order display tests use StandIn.device instead.
        new SignedIn("kds", null);
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        // The "Settings" list type fixes the order of entries, so position 9 opens the kitchen
        // displays page.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 9, 9); // "Screens" / "Kitchen displays"
        // Polls until the content frame holds the kitchen displays fragment, since the swap does
        // not happen at once.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsKitchenDisplaysFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        page.findViewById(R.id.btAddNew).performClick();
        // The add form opens as a dialog fragment, found by its tag once shown.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(KitchenDisplayFormDialog.KITCHEN_DISPLAY_FORM_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(KitchenDisplayFormDialog.KITCHEN_DISPLAY_FORM_REQUEST_TAG).requireView();
        StandIn.type(form.findViewById(R.id.edName), "Grill");
        // The hardware id typed here is what the back office must hold as HardwareUniqueId.
        StandIn.type(form.findViewById(R.id.edHardwareGUID), "kds-grill");
        ((SwitchCompat) form.findViewById(R.id.swIsKP1)).setChecked(true);
        // The switch of register 1 in the excluded registers grid.
        ((SwitchCompat) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.glExcludedRegisters)).getChildAt(0)).getChildAt(0)).setChecked(true);
        // Saving after both switches are set sends the KP1 flag and the exclusion of register 1
        // with the new display.
        form.findViewById(R.id.btSave).performClick();
        // The add completes asynchronously; the configuration listing a kitchen display marks it
        // done.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getKitchenDisplays().isEmpty());

        assertEquals("Grill", ConfigurationManager.getConfig().getKitchenDisplays().get(0).getName());
        // Reads the back office through a new HardwareRepo and takes its first kitchen display,
        // independent of the configuration.
        ConnectedScreen atBackOffice = new HardwareRepo(PosApplication.appInstance).GetKitchenDisplays().get().get(0);
        assertEquals("kds-grill", atBackOffice.HardwareUniqueId);
        assertTrue(atBackOffice.KP1);
        // List equality compares elements in order, so the excluded registers must be exactly
        // register 1 and nothing else.
        assertEquals(List.of(1), atBackOffice.ExcludedRegisters);
        // The list is laid out first so its child count reflects bound rows; one row is the new
        // display.
        assertEquals(1, SignedIn.laidOut((RecyclerView) page.findViewById(R.id.rvScreens)).getChildCount());
    }
}
