/*
 * Creates a supplement, changes its price and deletes it through the back-office Products screen,
 * looking the dialog up by the PLU form tag. The seed adds a tax, department d1 and an ordinary
 * PLU named Cola. Seeding Cola lets the edit step show that the supplement list leaves it out.
 */
package com.zalvador.pos.ui.backoffice.supplement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.ui.backoffice.Screen;
import com.zalvador.pos.ui.backoffice.plu.PluFormDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a supplement (a modifier PLU) is created, edited and deleted from its own list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SupplementListFragmentTest {

    @Test
    public void supplementIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("supplement", (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            r.post("/v2/" + b + "/plus", "{\"Random\":\"p1\",\"Name1\":\"Cola\",\"Department\":\"d1\",\"IsTax1\":true}");
        });
        String plus = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/plus";
        PluRepository local = new PluRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 1, SupplementListFragment.class);

        Fragment form = screen.add(PluFormDialog.PLU_FORM_REQUEST_TAG);
        // The add button opens a SupplementFromDialog, even though it is found under
        // PluFormDialog's tag.
        assertTrue(form instanceof SupplementFromDialog);
        Screen.type(form, R.id.edName1, "Syrup");
        Screen.type(form, R.id.edPrice1, "0.50");
        Screen.pickFirst(form, R.id.spDepartments);
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Syrup") != null);
        // Saving through this dialog must set IsModifier on the new PLU.
        assertTrue(find(local, "Syrup").IsModifier);
        assertTrue(register.get(plus).contains("\"Syrup\""));

        // The list holds the supplement only (not the PLU "Cola").
        form = screen.edit(PluFormDialog.PLU_FORM_REQUEST_TAG, "");
        assertEquals("Syrup", Screen.text(form, R.id.edName1));
        Screen.type(form, R.id.edPrice1, "0.75");
        Screen.save(form);
        // Waits on the price, since the name is unchanged and the row already exists.
        StandIn.waitFor(() -> find(local, "Syrup").Price1 == 0.75f);
        assertEquals(0.75f, find(local, "Syrup").Price1, 0.001);

        screen.delete("Syrup");
        // Like a PLU, a deleted supplement stays in the local table with IsDeleted set, while the
        // register listing must drop its name.
        StandIn.waitFor(() -> find(local, "Syrup").IsDeleted);
        assertTrue(find(local, "Syrup").IsDeleted);
        assertFalse(register.get(plus).contains("Syrup"));
    }

    /**
     * Matches on Name1 and returns the first hit or null, rethrowing read failures unchecked.
     */
    private static Plu find(PluRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(p -> name.equals(p.Name1)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
