/*
 * Drives the back office's PLU list in a Robolectric-run ConfigActivity to add, edit and delete
 * one PLU, and checks each step twice: in the local PluRepository and in the branch's remote PLU
 * list read through PluRepo. The main test seeds the branch with two taxes, a department and a
 * condiment group, opens the Products settings, and then works through the list and its form
 * dialog. Private helpers wait for the form dialog by its tag, wait for the single filtered row,
 * and read the local PLU, its EAN numbers and the remote PLU. A second, plain test checks how
 * fillCondimentGroupProps refills its numbered slots from a shorter list.
 */
package com.zalvador.pos.ui.backoffice.plu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.localdata.EanNumberRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J26: behind the licence check, a PLU is created (price, department and its tax, an EAN number),
 * edited and deleted from the back office's PLU list; each step reaches the back-office stand-in
 * and the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class PluListFragmentTest {

    @Test
    public void pluIsCreatedEditedAndDeleted() throws Exception {
        // The branch is seeded before the screen opens; department d1 sets DefaultTax2, which the
        // IsTax2 assertion after the first save depends on.
        new SignedIn("plu", (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t6\",\"Name\":\"VAT 6\",\"Rate\":6}");
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax2\":true}");
            r.post("/v2/" + b + "/condimentgroups", "{\"Number\":0,\"Name\":\"Milk\",\"MaximumCondiments\":1}");
        });
        // Read after signing in, because cloud() filters the remote PLU list of this branch.
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        PluRepository local = new PluRepository(PosApplication.appInstance);
        // With the "Products" extra the test expects a PluListFragment in flSettingsContent, and
        // it waits for it before the cast so that requireView is never called on null.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Products")).setup().get();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof PluListFragment);
        PluListFragment list = (PluListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent);

        // New: name, price, the first department (its tax follows), one EAN number.
        list.requireView().findViewById(R.id.btAddNew).performClick();
        PluFormDialog form = form(activity);
        StandIn.type(form.requireView().findViewById(R.id.edName1), "Flat white");
        StandIn.type(form.requireView().findViewById(R.id.edPrice1), "3.20");
        // The department picker is a TextInputLayout around an AutoCompleteTextView; its adapter
        // is filled only later, so the test waits for at least one entry before choosing position
        // 0.
        AutoCompleteTextView departments = (AutoCompleteTextView) ((TextInputLayout) form.requireView().findViewById(R.id.spDepartments)).getEditText();
        StandIn.waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() > 0);
        // The item-click listener is called directly with position 0 rather than opening the
        // dropdown; null parent and view are passed, so only the position is supplied.
        departments.getOnItemClickListener().onItemClick(null, null, 0, 0);
        form.requireView().findViewById(R.id.btManageEAN).performClick();
        // The EAN dialog is a platform AlertDialog whose custom view is a bare EditText; its
        // positive button adds the number to the form before Save.
        android.app.AlertDialog ean = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(ean).getView()).setText("5012345678900");
        ean.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.requireView().findViewById(R.id.btSave).performClick();
        // Saving completes in the background, so the test keeps looking the PLU up by name until
        // it exists.
        StandIn.waitFor(() -> find(local, "Flat white") != null);
        Plu plu = find(local, "Flat white");
        assertEquals(3.20f, plu.Price1, 0.001);
        assertEquals("d1", plu.Department);
        // EAN rows are found by the PLU's Random, and the EAN text is stored as the row's own
        // Random; the next two asserts check this link from both sides.
        StandIn.waitFor(() -> eans(plu.Random).size() == 1);
        assertEquals("5012345678900", eans(plu.Random).get(0).Random);
        assertEquals(plu.Random, local.FindByEAN("5012345678900").Random);
        com.zalvador.pos.dataservices.backoffice.models.Plu cloud = cloud(branch, plu.Random);
        assertEquals(3.20f, cloud.Price1, 0.001);
        assertEquals("d1", cloud.Department);
        assertTrue(plu.IsTax2 && cloud.IsTax2 && !cloud.IsTax1); // the department's second tax

        // Edit from its row: a new price and the condiment group "Milk" ticked in its picker.
        StandIn.type(list.requireView().findViewById(R.id.edSearch), "Flat white");
        // The search text narrows the list so that row() finds exactly one row, at position 0.
        row(list).performClick();
        TextInputLayout name = form(activity).requireView().findViewById(R.id.edName1);
        // The edit form fills its fields after it opens, so a non-empty name shows it has loaded;
        // the form is then fetched again for the edits.
        StandIn.waitFor(() -> name.getEditText().length() > 0);
        assertEquals("Flat white", name.getEditText().getText().toString());
        form = form(activity);
        StandIn.type(form.requireView().findViewById(R.id.edPrice1), "3.50");
        form.requireView().findViewById(R.id.btAddCondimentGroup).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CONDIMENT_GROUP_LIST_REQUEST_TAG") != null);
        androidx.fragment.app.Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("CONDIMENT_GROUP_LIST_REQUEST_TAG");
        RecyclerView groups = picker.requireView().findViewById(R.id.rvItems);
        // laidOut is called on every poll so that the RecyclerView lays out its rows under the
        // test; position 0 is the only group, Milk.
        StandIn.waitFor(() -> SignedIn.laidOut(groups).getLayoutManager().findViewByPosition(0) != null);
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.cbSelect).performClick();
        picker.requireView().findViewById(R.id.btSave).performClick();
        form.requireView().findViewById(R.id.btSave).performClick();
        // 3.5 is exactly representable as a float, so == can be used here while waiting.
        StandIn.waitFor(() -> find(local, "Flat white").Price1 == 3.50f && find(local, "Flat white").CondimentGroup1 == 1);
        assertEquals(3.50f, find(local, "Flat white").Price1, 0.001);
        assertEquals(1, find(local, "Flat white").CondimentGroup1); // "Milk", numbered 1 by the back office
        assertEquals(3.50f, cloud(branch, plu.Random).Price1, 0.001);
        assertEquals(1, cloud(branch, plu.Random).CondimentGroup1);

        // Delete from its row, confirmed.
        row(list).findViewById(R.id.delete_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting marks the local PLU IsDeleted instead of removing it, so find still returns it,
        // while the remote list drops it entirely, hence the assertNull.
        StandIn.waitFor(() -> find(local, "Flat white").IsDeleted);
        assertTrue(find(local, "Flat white").IsDeleted);
        assertNull(cloud(branch, plu.Random));
    }

    /**
     * Waits for the PLU form dialog under its request tag and returns it; it is used for both the
     * new and the edited PLU.
     */
    private static PluFormDialog form(ConfigActivity activity) throws InterruptedException {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PluFormDialog.PLU_FORM_REQUEST_TAG) != null);
        return (PluFormDialog) activity.getSupportFragmentManager().findFragmentByTag(PluFormDialog.PLU_FORM_REQUEST_TAG);
    }

    /**
     * Waits until the adapter holds exactly one item and that item's view is laid out; a search
     * matching two PLUs would keep it waiting.
     */
    private static View row(PluListFragment list) throws InterruptedException {
        RecyclerView rvItems = list.requireView().findViewById(R.id.rvItems);
        StandIn.waitFor(() -> SignedIn.laidOut(rvItems).getAdapter().getItemCount() == 1
                && rvItems.getLayoutManager().findViewByPosition(0) != null);
        return rvItems.getLayoutManager().findViewByPosition(0);
    }

    /**
     * Returns the first local PLU whose Name1 equals name, or null. Checked exceptions from the
     * future are rethrown unchecked, so the helper can be called inside waitFor lambdas.
     */
    private static Plu find(PluRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(p -> name.equals(p.Name1)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same unchecked wrapping as find, for the EAN rows stored for the PLU with this Random.
     */
    private static java.util.List<com.zalvador.pos.localdata.models.EanNumber> eans(String plu) {
        try {
            return new EanNumberRepository(PosApplication.appInstance).findByPlu(plu).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the whole remote list of the branch and picks a PLU by Random; null means the back
     * office no longer lists it.
     */
    private static com.zalvador.pos.dataservices.backoffice.models.Plu cloud(int branch, String random) throws Exception {
        return new PluRepo(PosApplication.appInstance).GetAll(branch).get().stream()
                .filter(p -> random.equals(p.Random)).findFirst().orElse(null);
    }

    /** A PLU's condiment groups cut from [5, 9] to [5]: the second slot is emptied (0), so group 9 is not saved with it. */
    @Test
    public void aRemovedCondimentGroupLeavesItsSlot() {
        // The same object is filled twice: after the first call slot 2 holds 9, so the asserts
        // prove that the second call overwrites it with 0.
        com.zalvador.pos.dataservices.backoffice.models.Plu plu = new com.zalvador.pos.dataservices.backoffice.models.Plu();
        plu.CondimentGroups = java.util.List.of(5, 9);
        plu.fillCondimentGroupProps();
        plu.CondimentGroups = java.util.List.of(5);
        plu.fillCondimentGroupProps();
        assertEquals(5, plu.CondimentGroup1);
        assertEquals(0, plu.CondimentGroup2);
    }
}
