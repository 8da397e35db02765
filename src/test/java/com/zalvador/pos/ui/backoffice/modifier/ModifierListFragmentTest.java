/*
 * Drives the modifier list of the back-office Products screen. It covers a create, rename and
 * delete round trip checked against the local ModifierRepository and the back office's modifiers
 * path. It also covers a row that must pick up a department inserted after it, and two
 * multi-select pickers. Rows are loaded and bound asynchronously, so each check is first polled
 * with StandIn.waitFor and then repeated as an assertion. Modifiers point at departments by the
 * department's Random value, which the tests set by hand.
 */
package com.zalvador.pos.ui.backoffice.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.ui.backoffice.Screen;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;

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
        // The seed lambda posts one department with Random d1, so the department spinner has a
        // single entry for pickFirst to choose.
        SignedIn register = new SignedIn("mod", (r, b) -> r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\"}"));
        String cloud = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/modifiers";
        ModifierRepository local = new ModifierRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 5, ModifierListFragment.class);

        Fragment form = screen.add(ModifierFormDialog.MODIFIER_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "No ice");
        Screen.pickFirst(form, R.id.spDepartments);
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "No ice") != null);
        assertTrue(find(local, "No ice") != null);
        assertTrue(register.get(cloud).contains("\"No ice\""));

        form = screen.edit(ModifierFormDialog.MODIFIER_FORM_REQUEST_TAG, "No ice");
        assertEquals("No ice", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edName, "Less ice");
        Screen.save(form);
        // The rename must keep the department picked at creation, so the wait checks both the new
        // name and d1.
        StandIn.waitFor(() -> find(local, "Less ice") != null && "d1".equals(find(local, "Less ice").Department));
        assertTrue(find(local, "Less ice") != null && "d1".equals(find(local, "Less ice").Department));

        screen.delete("Less ice");
        StandIn.waitFor(() -> find(local, "Less ice") == null);
        assertEquals(null, find(local, "Less ice"));
        // After deletion the name must be gone from the back office's list as well as locally.
        assertFalse(register.get(cloud).contains("Less ice"));
    }

    @Test
    public void rowsShowTheNameOfADepartmentThatComesAfterThem() throws Exception {
        new SignedIn("modd", null);
        // Inserted straight into the local database, pointing at department d9, which does not
        // exist yet.
        Modifier modifier = new Modifier();
        modifier.Random = "m1";
        modifier.Name = "No ice";
        modifier.Department = "d9";
        new ModifierRepository(PosApplication.appInstance).insertItem(modifier).get();
        RecyclerView rows = new Screen("Products", 5, ModifierListFragment.class).list.requireView().findViewById(R.id.rvItems);
        // Waits until row 0 is bound while d9 is still unknown.
        StandIn.waitFor(() -> SignedIn.laidOut(rows).getLayoutManager().findViewByPosition(0) != null);

        Department department = new Department();
        department.Random = "d9";
        department.Name = "Bar";
        // Bar is inserted after the row is on screen, so the shown row has to update from the
        // later insert.
        new DepartmentRepository(PosApplication.appInstance).insertItem(department).get();
        StandIn.waitFor(() -> "Bar".contentEquals(department(rows)));
        assertEquals("Bar", department(rows).toString());
    }

    @Test
    public void aPickerPreselectingARowPastTheFirstLoadOpens() throws Exception {
        SignedIn register = new SignedIn("modp", null);
        java.util.List<Modifier> modifiers = new java.util.ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Modifier modifier = new Modifier();
            // %03d gives m000 to m099, so the preselected m099 is the last row, at position 99.
            modifier.Random = String.format("m%03d", i);
            modifier.Name = "Modifier " + i;
            modifiers.add(modifier);
        }
        new ModifierRepository(PosApplication.appInstance).insertItems(modifiers).get();

        // As the condiment group form opens it, with the group's modifiers ticked.
        ModifierListFragment picker = ModifierListFragment.newInstance(true, SelectionMode.MULTI, new String[]{"m099"});
        // Shown as a dialog on the register's host activity.
        picker.show(register.host.getSupportFragmentManager(), "MODIFIER_LIST_REQUEST_TAG");
        // Polls until the view exists and the adapter counts all 100 rows.
        StandIn.waitFor(() -> picker.getView() != null && ((RecyclerView) picker.requireView().findViewById(R.id.rvItems)).getAdapter().getItemCount() == 100);
        RecyclerView rows = picker.requireView().findViewById(R.id.rvItems);
        assertEquals(100, rows.getAdapter().getItemCount());
        SignedIn.laidOut(rows).scrollToPosition(99); // the rows past the first load, still placeholders
        SignedIn.laidOut(rows);
        // Polls until row 99 is laid out and shows its own name.
        StandIn.waitFor(() -> rows.getLayoutManager().findViewByPosition(99) != null
                && "Modifier 99".contentEquals(SignedIn.laidOut(rows).getLayoutManager().findViewByPosition(99).<TextView>findViewById(R.id.tvName).getText()));
        assertEquals("Modifier 99", rows.getLayoutManager().findViewByPosition(99).<TextView>findViewById(R.id.tvName).getText().toString());
    }

    /**
     * Text of the department column in the first row, read after laying the list out.
     */
    private static CharSequence department(RecyclerView rows) {
        return SignedIn.laidOut(rows).getLayoutManager().findViewByPosition(0).<TextView>findViewById(R.id.tvDepartment).getText();
    }

    /**
     * First modifier whose Name equals name, or null if none does. Checked exceptions are wrapped
     * so the helper can run inside waitFor.
     */
    private static Modifier find(ModifierRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(x -> name.equals(x.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aPickersTicksSurviveASearch() throws Exception {
        SignedIn register = new SignedIn("modt", null);
        java.util.List<Modifier> modifiers = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Modifier modifier = new Modifier();
            // m0 to m2, of which m1 is preselected below.
            modifier.Random = "m" + i;
            modifier.Name = "Modifier " + i;
            modifiers.add(modifier);
        }
        new ModifierRepository(PosApplication.appInstance).insertItems(modifiers).get();

        // As the condiment group form opens it, with the group's modifier m1 ticked; the user ticks Modifier 2 too.
        ModifierListFragment picker = ModifierListFragment.newInstance(true, SelectionMode.MULTI, new String[]{"m1"});
        picker.show(register.host.getSupportFragmentManager(), "MODIFIER_LIST_REQUEST_TAG");
        StandIn.waitFor(() -> picker.getView() != null && ((RecyclerView) picker.requireView().findViewById(R.id.rvItems)).getAdapter().getItemCount() == 3);
        // All three rows are laid out as children, so child index i covers them. The loop ticks
        // only the row named Modifier 2.
        RecyclerView rows = SignedIn.laidOut(picker.requireView().findViewById(R.id.rvItems));
        for (int i = 0; i < 3; i++)
            if ("Modifier 2".contentEquals(rows.getChildAt(i).<TextView>findViewById(R.id.tvName).getText()))
                rows.getChildAt(i).findViewById(R.id.cbSelect).performClick();

        // A search for it keeps both ticks, the one it hides as well.
        StandIn.type(picker.requireView().findViewById(R.id.edSearch), "Modifier 2");
        // The search filters asynchronously. One row left means only Modifier 2 is listed and
        // Modifier 1 is hidden.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        java.util.List<?> ticked = ((com.zalvador.pos.ui.backoffice.base.BaseListAdapter<?, ?>) rows.getAdapter()).getSelectedItems();
        // Names are sorted before comparing, so the order getSelectedItems uses does not matter.
        // Modifier 1 must still be ticked though the search hides it.
        assertEquals("[Modifier 1, Modifier 2]", ticked.stream().map(m -> ((Modifier) m).Name).sorted().collect(java.util.stream.Collectors.toList()).toString());
    }
}
