/*
 * Runs one discount through add, edit and delete on the back-office Products screen. After each
 * save it checks both the local DiscountRepository and the branch's discounts path on the back
 * office. Saving is asynchronous, so each step polls find until the local row shows the change,
 * then asserts.
 */
package com.zalvador.pos.ui.backoffice.discount;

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

/** J26: behind the licence check, a discount is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class DiscountListFragmentTest {

    @Test
    public void discountIsCreatedEditedAndDeleted() throws Exception {
        // Signs in a register with no seeding. The branch id in the path below is read after this
        // sign-in.
        SignedIn register = new SignedIn("discount", null);
        String discounts = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/discounts";
        com.zalvador.pos.repository.localdata.DiscountRepository local = new com.zalvador.pos.repository.localdata.DiscountRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 6, DiscountListFragment.class);

        // New: a fixed 10 % item discount.
        Fragment form = screen.add(DiscountFormDialog.DISCOUNT_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Staff");
        ((android.widget.RadioButton) form.requireView().findViewById(R.id.rbIsFixed)).setChecked(true);
        ((android.widget.RadioButton) form.requireView().findViewById(R.id.rbIsPercentage)).setChecked(true);
        ((android.widget.RadioButton) form.requireView().findViewById(R.id.rbIsItem)).setChecked(true);
        // The Fixed field of the saved discount is expected to hold this 10, as the assertion
        // below checks.
        Screen.type(form, R.id.edFixedMax, "10");
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Staff") != null);
        com.zalvador.pos.localdata.models.Discount staff = find(local, "Staff");
        // All three ticked choices and the value 10 must come through together in one saved row.
        assertTrue(staff.IsFixed && staff.IsPercentage && staff.IsItem && staff.Fixed == 10f);
        assertTrue(register.get(discounts).contains("\"Staff\""));

        form = screen.edit(DiscountFormDialog.DISCOUNT_FORM_REQUEST_TAG, "Staff");
        assertEquals("Staff", Screen.text(form, R.id.edName));
        assertTrue(form.requireView().findViewById(R.id.rbIsAmount).isEnabled()); // an item discount may be an amount
        Screen.type(form, R.id.edFixedMax, "15");
        Screen.save(form);
        // Polls until the local row holds the new 15 before checking the back office.
        StandIn.waitFor(() -> find(local, "Staff").Fixed == 15f);
        assertEquals(15f, find(local, "Staff").Fixed, 0.001);
        assertTrue(register.get(discounts).contains("15"));

        // Deleting must remove the row locally and the name from the back office's list.
        screen.delete("Staff");
        StandIn.waitFor(() -> find(local, "Staff") == null);
        assertEquals(null, find(local, "Staff"));
        assertFalse(register.get(discounts).contains("Staff"));
    }

    /**
     * Returns the first discount whose Name equals name, or null if none does; name.equals copes
     * with a null Name. Checked exceptions from the future are rethrown unchecked so the helper
     * can sit inside the waitFor lambdas.
     */
    private static com.zalvador.pos.localdata.models.Discount find(com.zalvador.pos.repository.localdata.DiscountRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(d -> name.equals(d.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
