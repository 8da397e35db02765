/*
 * Checks the back office's tax list through the Screen helper, reading results from the local
 * TaxRepository and, as text, from the branch's taxes path on the back office. The first test
 * adds, edits and deletes "VAT 9". The second holds the server's lock while it deletes and leaves
 * the list, so the reply arrives after the list fragment is gone.
 */
package com.zalvador.pos.ui.backoffice.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a tax is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class TaxListFragmentTest {

    @Test
    public void isCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("tax", null);
        // The branch's taxes path; register.get returns its body as text, which the asserts search
        // with contains.
        String cloud = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/taxes";
        TaxRepository local = new TaxRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 7, TaxListFragment.class);

        Fragment form = screen.add(TaxFormDialog.TAX_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "VAT 9");
        Screen.type(form, R.id.edRate, "9");
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "VAT 9") != null);
        assertTrue(find(local, "VAT 9") != null);
        // The quotes are part of the search, so a longer name such as "VAT 95" would not match.
        assertTrue(register.get(cloud).contains("\"VAT 9\""));

        form = screen.edit(TaxFormDialog.TAX_FORM_REQUEST_TAG, "VAT 9");
        assertEquals("VAT 9", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edRate, "9.5");
        Screen.save(form);
        // The test waits on the rate because the name is unchanged; 9.5 is exact as a float, so ==
        // is reliable.
        StandIn.waitFor(() -> find(local, "VAT 9").Rate == 9.5f);
        assertTrue(find(local, "VAT 9").Rate == 9.5f);

        screen.delete("VAT 9");
        StandIn.waitFor(() -> find(local, "VAT 9") == null);
        assertEquals(null, find(local, "VAT 9"));
        // Unquoted this time, so any tax name still containing "VAT 9" would fail the check.
        assertFalse(register.get(cloud).contains("VAT 9"));
    }

    /** A tax deleted, then another list opened before the back office answers: the tax still goes from the register, without a crash. */
    @Test
    public void aDeleteAnsweredAfterTheListIsClosedStillRemovesTheTax() throws Exception {
        SignedIn register = new SignedIn("taxclose", (r, b) -> r.post("/v2/" + b + "/taxes", "{\"Random\":\"t9\",\"Name\":\"VAT 9\",\"Rate\":9}"));
        TaxRepository local = new TaxRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 7, TaxListFragment.class);

        // The stand-in answers only once the list has been left, as a slow back office would.
        synchronized (register.standIn.server) {
            // The delete is sent but cannot be answered while the lock is held; clicking position
            // 8 of elvSettings swaps in another list, and the wait makes sure the tax list is
            // detached before the lock is released.
            screen.delete("VAT 9");
            ((android.widget.ExpandableListView) screen.activity.findViewById(R.id.elvSettings)).performItemClick(null, 8, 8);
            StandIn.waitFor(() -> !screen.list.isAdded());
        }
        // After the block the server answers, and the local removal must still happen with the
        // list fragment gone.
        StandIn.waitFor(() -> find(local, "VAT 9") == null);
        assertEquals(null, find(local, "VAT 9"));
    }

    /**
     * Returns the first local tax whose Name equals name, or null, and rethrows checked exceptions
     * unchecked so it fits inside waitFor lambdas.
     */
    private static Tax find(TaxRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(x -> name.equals(x.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
