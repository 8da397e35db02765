/*
 * Adds an order display through the settings page's form, giving it a name and a hardware id and
 * turning on the hide-delivery switch. Once the configuration holds the display, its id is taken
 * from there. That id is used to read the display from the back office and to fetch its settings
 * through a callback API, polled until a success arrives. The page's list must then show one row.
 */
package com.zalvador.pos.ui.settings.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.screens.OrdersDisplaySettings;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J27: the order displays page adds a display that hides delivery orders, at the back office (with
 * its settings), in the configuration and in its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsOrderDisplaysFragmentTest {

    @Test
    public void anOrderDisplayIsAdded() throws Exception {
        // Sets up the StandIn back office for this device under "ods" before the settings activity
        // is built.
        new StandIn().device(PosApplication.appInstance, "ods");
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 10, 10); // "Screens" / "Order displays"
        // The page swap after the list click is not immediate, so this polls for the order
        // displays fragment.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsOrderDisplaysFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        page.findViewById(R.id.btAddNew).performClick();
        // The add form is a dialog fragment; waiting for its tag ensures requireView below has a
        // view.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OrderDisplayFormDialog.ORDER_DISPLAY_FORM_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(OrderDisplayFormDialog.ORDER_DISPLAY_FORM_REQUEST_TAG).requireView();
        StandIn.type(form.findViewById(R.id.edName), "Pickup board");
        // The hardware id typed here must come back as HardwareUniqueId from the back office.
        StandIn.type(form.findViewById(R.id.edHardwareGUID), "ods-1");
        ((SwitchCompat) form.findViewById(R.id.swHideDelivery)).setChecked(true);
        form.findViewById(R.id.btSave).performClick();
        // Saving is asynchronous; the configuration holding an order display marks that the add
        // finished.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getOrderDisplays().isEmpty());

        // The id stored in the configuration is the key for the display's settings at the back
        // office.
        long id = ConfigurationManager.getConfig().getOrderDisplays().get(0).getId();
        HardwareRepo backOffice = new HardwareRepo(PosApplication.appInstance);
        assertEquals("ods-1", backOffice.GetOrderDisplays().get().get(0).HardwareUniqueId);
        // A one-element array lets the anonymous callback store a result the method can read,
        // since inner classes can capture only effectively final locals.
        OrdersDisplaySettings[] settings = new OrdersDisplaySettings[1];
        // Each poll sends another request and then checks whether any callback so far has stored a
        // result; a failure leaves the slot null, so polling goes on.
        StandIn.waitFor(() -> {
            backOffice.GetOrdersDisplaySettings(id, new SingleItemOfDataCallback<OrdersDisplaySettings>() {
                public void onSuccess(OrdersDisplaySettings item) { settings[0] = item; }
                public void onFailure(Throwable t) { }
            });
            return settings[0] != null;
        });
        // HideDeliveryOrder is the back office field the form's hide-delivery switch must have
        // set.
        assertTrue(settings[0].HideDeliveryOrder);
        // Laid out so that its child count reflects bound rows; one row is the new display.
        assertEquals(1, SignedIn.laidOut((RecyclerView) page.findViewById(R.id.rvScreens)).getChildCount());
    }
}
