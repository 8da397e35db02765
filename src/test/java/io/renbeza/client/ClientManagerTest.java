/*
 * Tests the Renbeza client's lifetime as a shared instance. clientOrNew calls its options factory
 * only when no client exists, and disposeClient clears the client. The client's manager rejects
 * options naming another merchant with a FailureException and leaves the client in place. @Before
 * and @After dispose the shared client, and @Before also disposes the ClientConnector companion,
 * so each test starts with neither.
 */
package io.renbeza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;

import app.bundle.ClientConnector;
import io.renbeza.client.domain.Integrator;
import io.renbeza.client.domain.IntegratorEnvironment;
import io.renbeza.client.domain.RenbezaTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The payment-app client as the POS makes it (RenbeZaTerminal: Renbeza.clientOrNew with the
 * application, an integrator and the activity to resume), and the client manager refusing options
 * with another integrator.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {

    /**
     * Only the merchant varies between calls, so the refusal in the second test depends on the
     * merchant alone.
     */
    private static ClientOptions optionsFor(String merchant) {
        Application application = RuntimeEnvironment.getApplication();
        Integrator integrator = new Integrator("pos-integrator", merchant, "0a1b2c3d".toCharArray(),
                new IntegratorEnvironment.JavaEnvironment("POS", "renbeza-api-key"), RenbezaTarget.SANDBOX);
        return new ClientOptions(application, integrator,
                new ComponentName(application, "com.zalvador.pos.ui.main.MainActivity"));
    }

    /**
     * Starts without the client and connector an earlier test may have left: the client is disposed
     * as the POS disposes it, and a connector whose client went without it is forgotten.
     */
    @Before
    public void disposeLeftovers() {
        Renbeza.disposeClient();
        ClientConnector.Companion.dispose();
    }

    @After
    public void dispose() {
        Renbeza.disposeClient();
    }

    @Test
    public void onePosClientUntilDisposed() {
        // The cast chooses which clientOrNew overload the lambda goes to.
        Client client = Renbeza.clientOrNew((Callable<ClientOptions>) () -> optionsFor("merchant-1"));
        // The POS asks again on every terminal start: the client is kept, no new options are built.
        assertSame(client, Renbeza.clientOrNew((Callable<ClientOptions>) () -> {
            // A factory that throws: if clientOrNew called it the test would fail, which proves
            // the existing client is returned without building new options.
            throw new AssertionError("options built again");
        }));
        ClientManager manager = client.getClientManager();
        // A fresh client's manager is expected to be resumed, to describe this app's package, and
        // to have no capabilities yet.
        assertTrue(manager.getResumed());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), manager.getDescriptor().getAppPackage());
        assertNull(manager.getCapabilities());

        // Disposing marks the manager fetched above as disposed and leaves no current client.
        Renbeza.disposeClient();
        assertTrue(manager.getDisposed());
        assertNull(Renbeza.clientOrNull());
    }

    @Test
    public void optionsOfAnotherMerchantAreRefused() {
        Client client = Renbeza.clientOrNew((Callable<ClientOptions>) () -> optionsFor("merchant-1"));
        try {
            // withOptions with merchant-2 on the live client must throw FailureException; fail()
            // runs only if it does not.
            client.getClientManager().withOptions(optionsFor("merchant-2"));
            fail("another merchant accepted");
        } catch (FailureException e) {
            // 120 is the failure code the test expects for this refusal.
            assertEquals(120, e.getFailure().getCode());
        }
        // The refusal leaves the client undisposed and still current.
        assertFalse(client.getClientManager().getDisposed());
        assertSame(client, Renbeza.clientOrNull());
    }
}
