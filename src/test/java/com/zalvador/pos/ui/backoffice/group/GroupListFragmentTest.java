/*
 * Creates a group marked as a runner, hides it in an edit, then deletes it, checking the local
 * GroupRepository and the register's groups listing at each stage. The switches are flipped
 * through CompoundButton directly. The edit step confirms that setting IsHidden leaves the earlier
 * IsRunner flag in place.
 */
package com.zalvador.pos.ui.backoffice.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a group is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class GroupListFragmentTest {

    @Test
    public void isCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("grp", null);
        String cloud = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/groups";
        GroupRepository local = new GroupRepository(PosApplication.appInstance);
        Screen screen = new Screen("Products", 3, GroupListFragment.class);

        Fragment form = screen.add(GroupFormDialog.GROUP_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Starters");
        ((android.widget.CompoundButton) form.requireView().findViewById(R.id.swIsRunner)).setChecked(true);
        // Saves with the runner switch on. Only presence is checked here; the flag itself is
        // asserted after the edit.
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "Starters") != null);
        assertTrue(find(local, "Starters") != null);
        assertTrue(register.get(cloud).contains("\"Starters\""));

        form = screen.edit(GroupFormDialog.GROUP_FORM_REQUEST_TAG, "Starters");
        assertEquals("Starters", Screen.text(form, R.id.edName));
        ((android.widget.CompoundButton) form.requireView().findViewById(R.id.swIsHidden)).setChecked(true);
        Screen.save(form);
        // Both flags are required, and the edit touched only swIsHidden. So IsRunner still being
        // true shows the edit form carried the stored value through to the second save.
        StandIn.waitFor(() -> find(local, "Starters").IsHidden && find(local, "Starters").IsRunner);
        assertTrue(find(local, "Starters").IsHidden && find(local, "Starters").IsRunner);

        screen.delete("Starters");
        StandIn.waitFor(() -> find(local, "Starters") == null);
        assertEquals(null, find(local, "Starters"));
        // The name is checked unquoted, so any remaining mention in the listing fails.
        assertFalse(register.get(cloud).contains("Starters"));
    }

    /**
     * Returns the first Group named exactly name, or null, wrapping read failures in
     * RuntimeException for use inside lambdas.
     */
    private static Group find(GroupRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(x -> name.equals(x.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
