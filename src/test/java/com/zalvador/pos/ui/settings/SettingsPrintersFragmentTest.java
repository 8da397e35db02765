/*
 * Walks the printers page through adding a network receipt printer and then trying to add another.
 * The newPrinter helper presses Add new, waits for PrinterFormDialog by its tag and types a name.
 * The test picks EPSON_TM88_IP from the type dropdown, types an address without a port and saves.
 * It waits until a printer named "Bar" is in the configuration, then checks its connection and
 * address, its record with an id at the back office through HardwareRepo, and one row in the list.
 * A second press of Add new only shows a toast.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * J27: behind the licence check, the printers page of the settings adds a network receipt printer,
 * saved at the back office and in the register's configuration; a second receipt printer is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsPrintersFragmentTest {

    @Test
    public void aNetworkReceiptPrinterIsSavedOnce() throws Exception {
        new StandIn().device(PosApplication.appInstance, "prn");
        // As the sync leaves it: the general page, opened first, reads the register state.
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 4, 4); // "Printers"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsPrintersFragment);
        SettingsPrintersFragment page = (SettingsPrintersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent);

        PrinterFormDialog form = newPrinter(activity, page, "Bar");
        AutoCompleteTextView type = (AutoCompleteTextView) ((TextInputLayout) form.requireView().findViewById(R.id.spPrinterType)).getEditText();
        // The position is looked up in PrinterType.values(), which relies on the dropdown listing
        // printer types in enum order.
        type.getOnItemClickListener().onItemClick(null, null, Arrays.asList(PrinterType.values()).indexOf(PrinterType.EPSON_TM88_IP), 0);
        StandIn.type(form.requireView().findViewById(R.id.edPrinterAddress), "127.0.0.1");
        form.requireView().findViewById(R.id.btSave).performClick();
        // Saving completes asynchronously, so the configuration is polled until a printer named
        // "Bar" appears.
        StandIn.waitFor(() -> ConfigurationManager.getConfig().getPrinters().stream().anyMatch(p -> p.getPrinterName().equals("Bar")));

        // If Bar is missing, the failure message is the latest toast, so any refusal the form
        // showed appears in the report.
        ConfigurationPrinter bar = ConfigurationManager.getConfig().getPrinters().stream().filter(p -> p.getPrinterName().equals("Bar")).findFirst().orElseThrow(() -> new AssertionError(ShadowToast.getTextOfLatestToast()));
        // An address typed for this printer type yields a Wifi connection.
        assertEquals(ConnectionType.Wifi, bar.getConnectionType());
        assertEquals("127.0.0.1:9100", bar.getPrinterAddress() + ":" + bar.getPrinterPort());
        // A non-null Id on the back office record shows the save received an answer, not just a
        // local entry.
        assertTrue(new HardwareRepo(PosApplication.appInstance).GetPrinters().get().stream().anyMatch(p -> "Bar".equals(p.Description) && p.Id != null));
        assertEquals(1, com.zalvador.pos.SignedIn.laidOut((androidx.recyclerview.widget.RecyclerView) page.requireView().findViewById(R.id.rvPrinters)).getChildCount());

        // A register has one receipt printer.
        page.requireView().findViewById(R.id.btAddNew).performClick();
        // With a receipt printer already present, Add new shows this toast and does not open the
        // form.
        assertEquals(activity.getString(R.string.fragment_SettingsPrinters_message_receiptPrinterAlreadyExist), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the open dialog with only the name filled in; the caller sets the type and address
     * and presses Save.
     */
    private static PrinterFormDialog newPrinter(ConfigActivity activity, SettingsPrintersFragment page, String name) throws InterruptedException {
        page.requireView().findViewById(R.id.btAddNew).performClick();
        // The dialog appears through the fragment manager after the click, so the helper waits for
        // the tag before touching its view.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrinterFormDialog.PRINTER_FORM_REQUEST_TAG) instanceof PrinterFormDialog);
        PrinterFormDialog form = (PrinterFormDialog) activity.getSupportFragmentManager().findFragmentByTag(PrinterFormDialog.PRINTER_FORM_REQUEST_TAG);
        StandIn.type(form.requireView().findViewById(R.id.edName), name);
        return form;
    }
}
