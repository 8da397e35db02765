/*
 * Walks a tender through create, rename and delete on the back office tender list, checking the
 * local TenderRepository, the back office's tenders list and the stored configuration. After the
 * first save the test also waits for a payment device to appear in ConfigurationManager's
 * configuration. It then reloads the configuration from storage, to show the device was persisted
 * and not only held in memory. Each asynchronous effect is awaited with StandIn.waitFor before it
 * is asserted.
 */
package com.zalvador.pos.ui.backoffice.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a tender is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class TenderListFragmentTest {

    @Test
    public void tenderIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("tender", null);
        String tenders = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/tenders";
        com.zalvador.pos.repository.localdata.TenderRepository local = new com.zalvador.pos.repository.localdata.TenderRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 8, TenderListFragment.class);

        Fragment form = screen.add(TenderFormDialog.TENDER_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Card");
        Screen.save(form);
        StandIn.waitFor(() -> names(local).contains("Card"));
        assertTrue(names(local).contains("Card"));
        // The quoted name must appear as an exact JSON string value in the back office's reply.
        assertTrue(register.get(tenders).contains("\"Card\""));
        // A new tender is an EFT one: its payment device is stored at the back office and kept with its Id.
        StandIn.waitFor(() -> !com.zalvador.pos.configuration.ConfigurationManager.getConfig().getPaymentDevices().isEmpty());
        assertTrue(com.zalvador.pos.configuration.ConfigurationManager.getConfig().getPaymentDevices().get(0).getId() > 0);
        assertEquals("Card", com.zalvador.pos.configuration.ConfigurationManager.getConfig().getPaymentDevices().get(0).getTenderName());
        // It is in the saved configuration too.
        assertTrue(com.zalvador.pos.configuration.ConfigurationManager.load(PosApplication.appInstance));
        assertEquals("Card", com.zalvador.pos.configuration.ConfigurationManager.getConfig().getPaymentDevices().get(0).getTenderName());

        form = screen.edit(TenderFormDialog.TENDER_FORM_REQUEST_TAG, "Card");
        assertEquals("Card", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edName, "Debit card");
        Screen.save(form);
        StandIn.waitFor(() -> names(local).contains("Debit card"));
        // The edit renames the row in place, so the old name must be gone; a second, added row
        // would fail this check.
        assertFalse(names(local).contains("Card"));
        assertTrue(register.get(tenders).contains("\"Debit card\""));

        screen.delete("Debit card");
        StandIn.waitFor(() -> !names(local).contains("Debit card"));
        // The whole list is compared, so after the delete only Cash may remain, and the test
        // depends on Cash already being in the local database before it starts.
        assertEquals(java.util.List.of("Cash"), names(local));
        assertFalse(register.get(tenders).contains("Debit card"));
    }

    /**
     * Maps every local tender to its Name in read order, wrapping the future's checked exceptions
     * so the helper can be called inside waitFor.
     */
    private static java.util.List<String> names(com.zalvador.pos.repository.localdata.TenderRepository local) {
        try {
            return local.readAll().get().stream().map(t -> t.Name).collect(java.util.stream.Collectors.toList());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
