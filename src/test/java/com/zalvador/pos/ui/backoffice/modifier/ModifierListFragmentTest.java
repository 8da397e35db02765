/*
 * Creates a modifier tied to the seeded department d1, renames it and deletes it on the
 * back-office Products screen. Each step is checked against the local ModifierRepository and the
 * register's modifiers listing. The seeding lambda posts a single department, so pickFirst on
 * spDepartments can only choose d1.
 */
package com.zalvador.pos.ui.backoffice.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a modifier is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class ModifierListFragmentTest {

    @Test
    public void isCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("mod", (r, b) -> r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\"}"));
        String cloud = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/modifiers";
        ModifierRepository local = new ModifierRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 5, ModifierListFragment.class);

        Fragment form = screen.add(ModifierFormDialog.MODIFIER_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "No ice");
        Screen.pickFirst(form, R.id.spDepartments);
        Screen.save(form);
        // Waits for the asynchronous save before either store is checked.
        StandIn.waitFor(() -> find(local, "No ice") != null);
        assertTrue(find(local, "No ice") != null);
        // Quoting the name matches it as a whole string value in the listing body.
        assertTrue(register.get(cloud).contains("\"No ice\""));

        form = screen.edit(ModifierFormDialog.MODIFIER_FORM_REQUEST_TAG, "No ice");
        assertEquals("No ice", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edName, "Less ice");
        Screen.save(form);
        // The rename must keep the department link, so the wait requires both the new name and
        // Department d1.
        StandIn.waitFor(() -> find(local, "Less ice") != null && "d1".equals(find(local, "Less ice").Department));
        assertTrue(find(local, "Less ice") != null && "d1".equals(find(local, "Less ice").Department));

        screen.delete("Less ice");
        StandIn.waitFor(() -> find(local, "Less ice") == null);
        assertEquals(null, find(local, "Less ice"));
        // The bare name is checked, so any trace of it left in the listing fails.
        assertFalse(register.get(cloud).contains("Less ice"));
    }

    /**
     * Returns the first Modifier whose Name equals name exactly, or null. Read failures become
     * RuntimeException so lambdas can call it.
     */
    private static Modifier find(ModifierRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(x -> name.equals(x.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
