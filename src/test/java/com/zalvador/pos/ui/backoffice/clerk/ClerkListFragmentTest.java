/*
 * Opens the first Users list and creates, edits and deletes a clerk with code 42. After each step
 * it waits for the local database, then checks the back office's clerk list for the configured
 * branch. The local lookup goes by code, so it keeps finding the clerk after the rename. After
 * deletion getActiveByCode returns null and the name is gone from the back-office text.
 */
package com.zalvador.pos.ui.backoffice.clerk;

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

/** J26: behind the licence check, a clerk is created, edited and deleted from the back office; each step reaches the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class ClerkListFragmentTest {

    @Test
    public void clerkIsCreatedEditedAndDeleted() throws Exception {
        SignedIn register = new SignedIn("clerk", null);
        // Built from the configured branch's Id, which has to be set once SignedIn's constructor
        // has returned.
        String clerks = "/v2/" + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id + "/clerks";
        com.zalvador.pos.repository.localdata.ClerkRepository local = new com.zalvador.pos.repository.localdata.ClerkRepository(PosApplication.appInstance);
        Screen screen = new Screen("Users", 0, ClerkListFragment.class);

        Fragment form = screen.add(ClerkFormDialog.CLERK_FORM_REQUEST_TAG);
        Screen.type(form, R.id.edName, "Bea");
        Screen.type(form, R.id.edCode, "42");
        Screen.save(form);
        StandIn.waitFor(() -> clerk(local) != null);
        assertEquals("Bea", clerk(local).Name);
        assertTrue(register.get(clerks).contains("\"Bea\""));

        form = screen.edit(ClerkFormDialog.CLERK_FORM_REQUEST_TAG, "Bea");
        assertEquals("Bea", Screen.text(form, R.id.edName));
        // Renaming keeps code 42, so clerk(local) still finds the same clerk.
        Screen.type(form, R.id.edName, "Beatrix");
        Screen.save(form);
        StandIn.waitFor(() -> "Beatrix".equals(clerk(local).Name));
        assertEquals("Beatrix", clerk(local).Name);
        assertTrue(register.get(clerks).contains("\"Beatrix\""));

        screen.delete("Beatrix");
        StandIn.waitFor(() -> clerk(local) == null);
        assertEquals(null, clerk(local));
        assertFalse(register.get(clerks).contains("Beatrix"));
    }

    /**
     * Blocks on the lookup future and rethrows any failure unchecked, which lets it sit inside
     * waitFor lambdas.
     */
    private static com.zalvador.pos.localdata.models.Clerk clerk(com.zalvador.pos.repository.localdata.ClerkRepository local) {
        try {
            return local.getActiveByCode("42").get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
