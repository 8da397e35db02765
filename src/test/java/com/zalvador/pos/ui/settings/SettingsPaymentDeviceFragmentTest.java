/*
 * Covers the payment devices page. Its rows come from EFT tenders, a configured device whose
 * tender no longer exists is dropped, and editing a row's type and address changes the
 * configuration's device in place. The test inserts an EFT tender "card-1", seeds the
 * configuration with a Castles device for "deleted-1", opens position 3 and edits the first row.
 * Pausing through the ActivityController triggers the keep step. The device is posted through
 * HardwareRepo and receives a positive id, and a reload from storage returns the same type,
 * address and id.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J27: the payment devices page lists the EFT tender, drops the device of a tender that is gone,
 * and sets a Castles terminal at an address for the tender, kept (saved and posted) on leaving the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsPaymentDeviceFragmentTest {

    @Test
    public void aCastlesTerminalIsSetForTheCardTender() throws Exception {
        new StandIn().device(PosApplication.appInstance, "pay");
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        Tender card = new Tender();
        card.Random = "card-1";
        card.Name = "Card";
        card.IsEft = true;
        // get() blocks until the insert finishes, so the tender exists before the page reads the
        // tenders.
        new TenderRepository(PosApplication.appInstance).insertItem(card).get();
        // The seeded device names a tender that is absent from the repository; the size-1 assert
        // below shows the page replaced it with card-1's device rather than listing both.
        ConfigurationManager.getConfig().setPaymentDevices(new java.util.ArrayList<>(java.util.List.of(
                new ConfigurationPaymentDevice("deleted-1", "Old card", "10.0.0.9", PaymentDeviceType.Castles))));
        // The controller is kept, not just the activity, so the test can pause the screen later.
        org.robolectric.android.controller.ActivityController<ConfigActivity> screen = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup();
        ConfigActivity activity = screen.get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 3, 3); // "Payment devices"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsPaymentDeviceFragment);
        SettingsPaymentDeviceFragment page = (SettingsPaymentDeviceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent);

        RecyclerView list = SignedIn.laidOut(page.requireView().findViewById(R.id.rvPaymentDeviceItems));
        // Row 0 belongs to card-1, the only EFT tender inserted.
        android.view.View row = list.getLayoutManager().findViewByPosition(0);
        Spinner type = row.findViewById(R.id.spTerminalType);
        // The spinner's listener is called directly with Castles' ordinal as the position, which
        // relies on the type list following enum order.
        type.getOnItemSelectedListener().onItemSelected(type, null, PaymentDeviceType.Castles.ordinal(), 0);
        ((EditText) row.findViewById(R.id.edTerminalAddress)).setText("127.0.0.1:5555");

        // The edits show in the configuration at once, with no wait, so the row writes into its
        // device as the controls change.
        assertEquals(1, ConfigurationManager.getConfig().getPaymentDevices().size());
        // The same device object is later watched for an id, so the keep step updates this object
        // in place.
        ConfigurationPaymentDevice device = ConfigurationManager.getConfig().getPaymentDevices().get(0);
        assertEquals("card-1", device.getTenderId());
        assertEquals(PaymentDeviceType.Castles, device.getTerminalType());
        assertEquals("127.0.0.1:5555", device.getTerminalAddress());

        // Leaving the page keeps the device: stored for the next start, and on the back office for the next sync.
        screen.pause();
        // The wait ends once the posted device has been given a positive id on this very object.
        StandIn.waitFor(() -> device.getId() > 0);
        java.util.List<com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice> posted =
                new com.zalvador.pos.repository.onlinepos.HardwareRepo(PosApplication.appInstance).GetPaymentDevices().get();
        assertEquals(1, posted.size());
        // Joining the three fields into one string makes a mismatch report all of them at once.
        assertEquals("card-1 Castles 127.0.0.1:5555", posted.get(0).TenderRandom + " " + posted.get(0).PaymentDeviceModel + " " + posted.get(0).Address);
        // Reloading replaces the in-memory configuration with the stored one, so the id compared
        // below comes from storage and must equal the back office's id.
        ConfigurationManager.load(PosApplication.appInstance);
        ConfigurationPaymentDevice stored = ConfigurationManager.getConfig().getPaymentDevices().get(0);
        assertEquals("Castles 127.0.0.1:5555 " + posted.get(0).Id, stored.getTerminalType() + " " + stored.getTerminalAddress() + " " + stored.getId());
    }
}
