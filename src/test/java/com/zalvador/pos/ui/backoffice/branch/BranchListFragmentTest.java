/*
 * Signs in for the "branch" case, opens the second Users list and creates, edits and deletes a
 * branch through its form. After each save it waits for the local BranchRepository to show the
 * change and then checks the back office's JSON text with SignedIn.get. Creating the branch also
 * adds register 1 under the new branch's Id, which may appear later than the branch itself, hence
 * the separate wait.
 */
package com.zalvador.pos.ui.backoffice.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.ui.backoffice.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J26: behind the licence check, a branch is created (and seeded at the back office), edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class BranchListFragmentTest {

    @Test
    public void branchIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("branch", null);
        BranchRepository local = new BranchRepository(PosApplication.appInstance);
        Screen screen = new Screen("Users", 1, BranchListFragment.class);

        Fragment form = screen.add(BranchFormDialog.BRANCH_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "North");
        Screen.type(form, R.id.edCompanyName, "Corner Cafe");
        Screen.type(form, R.id.edContactName, "Ann");
        Screen.type(form, R.id.edAddress, "1 High St");
        Screen.type(form, R.id.edCity, "Lund");
        Screen.type(form, R.id.edPostalCode, "22100");
        // The country comes from a dropdown; pickFirst waits for its list before choosing the
        // first entry.
        Screen.pickFirst(form, R.id.spCountry);
        Screen.type(form, R.id.edPhone, "123456");
        Screen.type(form, R.id.edEmail, "north@example.com");
        Screen.type(form, R.id.edCocNumber, "5566");
        Screen.save(form);
        StandIn.waitFor(() -> find(local, "North") != null);
        // The Id is read locally and then used to build the back-office path for the branch's
        // registers.
        int north = find(local, "North").Id;
        assertTrue(north > 0);
        assertTrue(register.get("/v2/branchoffices").contains("\"North\""));
        StandIn.waitFor(() -> get(register, "/v2/" + north + "/registers").contains("\"Number\":1"));
        assertTrue(register.get("/v2/" + north + "/registers").contains("\"Number\":1")); // the new branch is seeded

        // edit filters the list by "North" and opens the one row left.
        form = screen.edit(BranchFormDialog.BRANCH_FORM_REQUEST_TAG, "North");
        assertEquals("North", Screen.text(form, R.id.edName));
        Screen.type(form, R.id.edCity, "Malmo");
        Screen.save(form);
        StandIn.waitFor(() -> "Malmo".equals(find(local, "North").City));
        assertEquals("Malmo", find(local, "North").City);
        assertTrue(register.get("/v2/branchoffices").contains("\"Malmo\""));

        screen.delete("North");
        StandIn.waitFor(() -> find(local, "North") == null);
        // Removed here; a branch carries no IsDeleted, so the back office is not told (the list says so in a toast).
        assertEquals(null, find(local, "North"));
    }

    /**
     * Reads every local branch and returns the first with that exact name, or null; checked
     * exceptions are rethrown unchecked so it can run inside waitFor's lambda.
     */
    private static Branch find(BranchRepository local, String name) {
        try {
            return local.readAll().get().stream().filter(b -> name.equals(b.Name)).findFirst().orElse(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same unchecked wrapping, so register.get can be called inside a lambda.
     */
    private static String get(SignedIn register, String path) {
        try {
            return register.get(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
