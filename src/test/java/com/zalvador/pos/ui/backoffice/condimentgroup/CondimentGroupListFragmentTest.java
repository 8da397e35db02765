/*
 * Signs in with a setup step that posts one modifier, Random "ice" named "No ice", to the branch,
 * then opens entry 4 of the Products list. A new condiment group gets that modifier by ticking it
 * in the modifier picker, which is saved before the group's own form. Each step is checked
 * locally, through CondimentGroupRepository and CondimentRepository, and in the back office's
 * JSON. The group and its condiment are awaited one after the other, since each reaches the local
 * database on its own.
 */
package com.zalvador.pos.ui.backoffice.condimentgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.repository.localdata.CondimentRepository;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J26: behind the licence check, a condiment group is created with a modifier picked as its
 * condiment, edited and deleted from the back office; each step reaches the stand-in and the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class CondimentGroupListFragmentTest {

    @Test
    public void condimentGroupIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("condiments", (r, b) ->
                r.post("/v2/" + b + "/modifiers", "{\"Random\":\"ice\",\"Name\":\"No ice\"}"));
        String groups = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/condimentgroups";
        CondimentGroupRepository local = new CondimentGroupRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 4, CondimentGroupListFragment.class);

        // New: 0..1 extras, "No ice" ticked in the modifier picker.
        Fragment form = screen.add(CondimentGroupFormDialog.CONDIMENT_GROUP_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Ice");
        Screen.type(form, R.id.edMinimumCondiments, "0");
        Screen.type(form, R.id.edMaximumCondiments, "1");
        form.requireView().findViewById(R.id.btAddCondiment).performClick();
        // The picker is found by its literal tag, and only after it has been attached.
        StandIn.waitFor(() -> screen.activity.getSupportFragmentManager().findFragmentByTag("MODIFIER_LIST_REQUEST_TAG") != null);
        Fragment picker = screen.activity.getSupportFragmentManager().findFragmentByTag("MODIFIER_LIST_REQUEST_TAG");
        RecyclerView modifiers = picker.requireView().findViewById(R.id.rvItems);
        // The only seeded modifier is expected at position 0, so the wait is for that row's view.
        StandIn.waitFor(() -> SignedIn.laidOut(modifiers).getLayoutManager().findViewByPosition(0) != null);
        modifiers.getLayoutManager().findViewByPosition(0).findViewById(R.id.cbSelect).performClick();
        // The picker is saved before the form, so the ticked modifier is part of the group when
        // the form is saved.
        picker.requireView().findViewById(R.id.btSave).performClick();
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Ice") != null);
        CondimentGroup ice = find(local, "Ice");
        assertEquals(1, ice.MaximumCondiments);
        assertTrue(register.get(groups).contains("\"Ice\""));
        // Condiments are looked up by the group's Number, not its Id; exactly one is expected, the
        // ticked modifier.
        StandIn.waitFor(() -> condiments(ice.Number) == 1);
        assertEquals(1, condiments(ice.Number));
        // The condiment is matched in the back office by the modifier's Random, "ice".
        assertTrue(register.get(groups + "/" + ice.Number + "/condiments").contains("\"ice\""));

        form = screen.edit(CondimentGroupFormDialog.CONDIMENT_GROUP_FORM_REQUEST_TAG, "Ice");
        assertEquals("Ice", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edMaximumCondiments, "2");
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Ice").MaximumCondiments == 2);
        assertEquals(2, find(local, "Ice").MaximumCondiments);
        // The check matches the field exactly as serialized, with no space after the colon.
        assertTrue(register.get(groups).contains("\"MaximumCondiments\":2"));

        screen.delete("Ice");
        StandIn.waitFor(() -> find(local, "Ice") == null);
        assertEquals(null, find(local, "Ice"));
        assertFalse(register.get(groups).contains("Ice"));
    }

    private static CondimentGroup find(CondimentGroupRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(g -> name.equals(g.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts the local condiments of a group number, rethrowing failures unchecked for use in
     * waitFor.
     */
    private static int condiments(int group) {
        try {
            return new CondimentRepository(PosApplication.appInstance).getByGroup(group).get().size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
