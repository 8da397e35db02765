package com.zalvador.pos.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.localdata.ClerkRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J8: behind the licence check, with the clerks in the local database, a clerk signs in on the pad. */
@RunWith(RobolectricTestRunner.class)
public class ClerkLoginActivityTest {

    @Test
    public void clerkSignsInWithTheCodeTheSyncBroughtIn() throws Exception {
        new StandIn().device(PosApplication.appInstance, "eve");
        ClerkLoginActivity activity = Robolectric.buildActivity(ClerkLoginActivity.class).setup().get();
        // The clerk the back office seeded, as the sync stores it (the sync itself is J7's).
        Clerk manager = new Clerk();
        manager.Random = "m1";
        manager.Name = "Manager";
        manager.Code = "1";
        manager.LoginCode = "1";
        manager.IsManager = true;
        new ClerkRepository(activity.getApplication()).insertItem(manager).get();

        // No code, then an unknown one: refused.
        activity.findViewById(R.id.btLogin).performClick();
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_enterCode), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btNine).performClick();
        activity.findViewById(R.id.btLogin).performClick();
        assertEquals(activity.getString(R.string.activity_clerkLogin_message_incorrectCode), ShadowToast.getTextOfLatestToast());
        assertNull(ConfigurationManager.getConfig().getCurrentClerk());

        // The seeded manager's code: signed in, the sale screen opens.
        activity.findViewById(R.id.btOne).performClick();
        activity.findViewById(R.id.btLogin).performClick();
        assertEquals("Manager", ConfigurationManager.getConfig().getCurrentClerk().Name);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
