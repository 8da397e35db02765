/*
 * Drives one department through create, rename and delete on the back-office Products screen,
 * checking the local DepartmentRepository and the register's departments listing after each save.
 * SignedIn first seeds a tax and the group g1 under branch b, so the form's pickers have entries
 * to choose. Each later step finds the department by the name the step before gave it, so the
 * steps must run in this order.
 */
package com.zalvador.pos.ui.backoffice.department;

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

/** J26: behind the licence check, a department is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class DepartmentListFragmentTest {

    @Test
    public void departmentIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("department", (r, b) -> {
            // pickFirst later takes these entries, so the saved department's Group must read g1.
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/groups", "{\"Random\":\"g1\",\"Name\":\"Food\"}");
        });
        String departments = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/departments";
        com.zalvador.pos.repository.localdata.DepartmentRepository local = new com.zalvador.pos.repository.localdata.DepartmentRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 2, DepartmentListFragment.class);

        Fragment form = screen.add(DepartmentFormDialog.DEPARTMENT_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Bakery");
        Screen.pickFirst(form, R.id.spGroups);
        Screen.pickFirst(form, R.id.spTaxes);
        Screen.save(form);
        // The save lands asynchronously, and waitFor polls the lookup so the assertions below
        // never read a table that is not yet written.
        StandIn.waitFor(() -> find(local, "Bakery") != null);
        com.zalvador.pos.localdata.models.Department bakery = find(local, "Bakery");
        assertEquals("g1", bakery.Group);
        assertTrue(bakery.DefaultTax1);
        assertTrue(register.get(departments).contains("\"Bakery\""));

        form = screen.edit(DepartmentFormDialog.DEPARTMENT_FORM_REQUEST_TAG, "Bakery");
        assertEquals("Bakery", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edName, "Pastry");
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Pastry") != null);
        // Renaming must not drop the group chosen at creation.
        assertEquals("g1", find(local, "Pastry").Group);
        assertTrue(register.get(departments).contains("\"Pastry\""));

        screen.delete("Pastry");
        StandIn.waitFor(() -> find(local, "Pastry") == null);
        assertEquals(null, find(local, "Pastry"));
        // The bare name, without quotes, is checked, so any trace of it left in the listing fails
        // the test.
        assertFalse(register.get(departments).contains("Pastry"));
    }

    /**
     * Returns the first department whose Name equals name exactly, or null. Checked exceptions are
     * rethrown unchecked so the waitFor lambdas can call it.
     */
    private static com.zalvador.pos.localdata.models.Department find(com.zalvador.pos.repository.localdata.DepartmentRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(d -> name.equals(d.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
