/*
 * Drives the Screens / Customer displays page of ConfigActivity under Robolectric. The tests check
 * that the form refuses a bad address and saves a presentation-mode display with its settings at
 * the back office and in the configuration. They also check that the form keeps the row's name and
 * address when the settings fail to load, and that a display whose save was cancelled in flight is
 * still kept. Each test prepares a device or signed-in state, resets the register state and opens
 * the page by clicking the settings list. It then polls with StandIn.waitFor for fragments,
 * dialogs, rows and toasts, since these appear after the triggering call returns, and reads the
 * back office back through HardwareRepo.
 */
package com.zalvador.pos.ui.settings.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J27: the customer displays page, under "Screens", refuses a display at an invalid Bluetooth address
 * and adds a presentation-mode display at the back office (with its settings), in the configuration
 * and in its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsCustomerDisplaysFragmentTest {

    /**
     * Covers a refused save and a successful one on the same form, so the second Save reuses the
     * name and timeout typed before the refused one.
     */
    @Test
    public void aPresentationDisplayIsAdded() throws Exception {
        new StandIn().device(PosApplication.appInstance, "cds");
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 8, 8); // "Screens" / "Customer displays"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsCustomerDisplaysFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        page.findViewById(R.id.btAddNew).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG).requireView();
        StandIn.type(form.findViewById(R.id.edName), "Counter");
        StandIn.type(form.findViewById(R.id.edTransactionMessageTimeoutInSeconds), "5");
        // A Bluetooth display needs a valid MAC address.
        StandIn.type(form.findViewById(R.id.edScreenAddress), "12:34");
        // The partial address is refused on Save with the invalid-address toast, and the form
        // stays open for the next attempt.
        form.findViewById(R.id.btSave).performClick();
        assertEquals(activity.getString(R.string.dialog_CustomerDisplayForm_message_InvalidAddress), ShadowToast.getTextOfLatestToast());
        // Clearing the address and switching on presentation mode lets the next Save pass, so an
        // empty address is accepted in that mode.
        StandIn.type(form.findViewById(R.id.edScreenAddress), "");
        ((androidx.appcompat.widget.SwitchCompat) form.findViewById(R.id.swIsPresentationMode)).setChecked(true);
        form.findViewById(R.id.btSave).performClick();
        // Waits on the configuration list, which fills only after the back office has answered.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getCustomerDisplays().isEmpty());

        ConfigurationScreen display = ConfigurationManager.getConfig().getCustomerDisplays().get(0);
        assertEquals("Counter", display.getName());
        HardwareRepo backOffice = new HardwareRepo(PosApplication.appInstance);
        // The name is checked at the back office too; get() waits for the repository's result.
        assertEquals("Counter", backOffice.GetCustomerDisplays().get().get(0).Name);
        // Settings are polled separately, keyed by the Id the configuration holds; any exception
        // counts as not there yet, so a fetch that fails while they are still being stored is
        // simply retried.
        StandIn.waitFor(() -> { try { return backOffice.GetCustomerDisplaySettings(display.getId()).get() != null; } catch (Exception e) { return false; } });
        assertEquals(Integer.valueOf(5), backOffice.GetCustomerDisplaySettings(display.getId()).get().TransactionMessageTimeoutInSeconds);
        assertTrue(backOffice.GetCustomerDisplaySettings(display.getId()).get().IsPresentationMode);
        // One row in rvScreens shows that the page refreshed its list after the save.
        assertEquals(1, SignedIn.laidOut((RecyclerView) page.findViewById(R.id.rvScreens)).getChildCount());
    }

    /** A display edited while its settings cannot be loaded: the form says so and still holds the display's name and address. */
    @Test
    public void aDisplayWhoseSettingsFailToLoadKeepsItsNameInTheForm() throws Exception {
        new StandIn().device(PosApplication.appInstance, "cdf");
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        // The display is posted straight through HardwareRepo before the page opens, so the page
        // learns of it only from the back office list and not from its own form.
        ConnectedScreen counter = new ConnectedScreen();
        counter.Name = "Counter";
        counter.ScreenAddress = "00:11:22:33:44:55";
        counter.ConnectedScreenType = ConnectedScreenType.CDS;
        counter.Active = true;
        // A one-element array lets the anonymous callback hand back the posted display; onFailure
        // does nothing, so a failed post leaves it null and the wait below does not succeed.
        ConnectedScreen[] posted = new ConnectedScreen[1];
        new HardwareRepo(PosApplication.appInstance).PostDisplay(counter, new SingleItemOfDataCallback<ConnectedScreen>() {
            public void onSuccess(ConnectedScreen item) { posted[0] = item; }
            public void onFailure(Throwable t) { }
        });
        StandIn.waitFor(() -> posted[0] != null);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 8, 8); // "Screens" / "Customer displays"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsCustomerDisplaysFragment);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView().findViewById(R.id.rvScreens);
        // Waiting for the row before the token changes keeps the list load apart from the settings
        // load that is meant to fail.
        StandIn.waitFor(() -> SignedIn.laidOut(rows).getChildCount() == 1);

        // The back office refuses the register from now on, so the display's settings do not come.
        ConfigurationManager.getConfig().setToken("refused");
        // Tapping the row opens the form for that display and starts loading its settings.
        rows.getChildAt(0).performClick();
        // The toast is matched against a literal text, not a string resource.
        StandIn.waitFor(() -> "Unable To load customer display settings".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unable To load customer display settings", ShadowToast.getTextOfLatestToast());
        // The form is still shown after the failure, filled from the list row.
        View form = activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG).requireView();
        assertEquals("Counter", ((TextInputLayout) form.findViewById(R.id.edName)).getEditText().getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextInputLayout) form.findViewById(R.id.edScreenAddress)).getEditText().getText().toString());
    }

    /** Save, then Cancel before the back office answers: the form is gone, and the display the back office then keeps is kept in the configuration too. */
    @Test
    public void aDisplayCancelledWhileSavingIsStillKept() throws Exception {
        // The SignedIn instance is kept because its standIn.server is locked below.
        SignedIn signedIn = new SignedIn("cdc", null);
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 8, 8); // "Screens" / "Customer displays"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsCustomerDisplaysFragment);
        activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView().findViewById(R.id.btAddNew).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG).requireView();
        StandIn.type(form.findViewById(R.id.edName), "Counter");
        StandIn.type(form.findViewById(R.id.edTransactionMessageTimeoutInSeconds), "5");
        ((androidx.appcompat.widget.SwitchCompat) form.findViewById(R.id.swIsPresentationMode)).setChecked(true);

        // The stand-in answers only once Cancel has been tapped, as a slow back office would.
        synchronized (signedIn.standIn.server) {
            // Both clicks run while the server object's monitor is held, so Cancel lands before
            // any server code that locks the same object can answer.
            form.findViewById(R.id.btSave).performClick();
            form.findViewById(R.id.btCancel).performClick();
        }
        // The display reaches the configuration only after the lock is released and the answer
        // arrives.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getCustomerDisplays().isEmpty());
        // Cancel has already removed the form by the time the display is stored.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(CustomerDisplayFormDialog.CUSTOMER_DISPLAY_FORM_REQUEST_TAG));
        // Reading the name back after a reload shows that the late save was stored, not only held
        // in memory.
        assertTrue(ConfigurationManager.load(activity));
        assertEquals("Counter", ConfigurationManager.getConfig().getCustomerDisplays().get(0).getName());
    }
}
