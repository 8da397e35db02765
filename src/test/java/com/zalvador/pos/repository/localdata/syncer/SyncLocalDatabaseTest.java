package com.zalvador.pos.repository.localdata.syncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.localdata.LayoutRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** J7: the sync fills the local database from what the back office holds; lists it has none of (404) count as empty. */
@RunWith(RobolectricTestRunner.class)
public class SyncLocalDatabaseTest {

    @Test
    public void syncFillsTheLocalDatabaseFromTheBackOffice() throws Exception {
        new StandIn().device(PosApplication.appInstance, "sam");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SyncLocalDatabase sync = new SyncLocalDatabase(activity, new SyncLocalDatabaseCallback() {
            @Override public void OnProgressUpdate(int percentCompleted) { }
            @Override public void onSuccess() { done.set(true); }
            @Override public void onFailure(Exception ex) { failure.set(ex); }
        });
        sync.start();
        StandIn.waitFor(() -> !sync.isAlive());

        assertNull(failure.get());
        assertTrue(done.get());
        // The seeded register, clerk, tender and key layout are now local; the register is the configured one.
        assertEquals(1, ConfigurationManager.getConfig().getRegister().Number);
        assertEquals("Manager", new ClerkRepository(activity.getApplication()).getActiveByCode("1").get().Name);
        List<Tender> tenders = new TenderRepository(activity.getApplication()).readAll().get();
        assertEquals("Cash", tenders.get(0).Name);
        assertEquals("Default", new LayoutRepository(activity.getApplication()).readAll().get().get(0).name);
    }

    /** A sign-in the back office no longer accepts (401): the accounting customers' fetch fails instead of reading none. */
    @Test
    public void refusedAccountingCustomersAreAnErrorNotAnEmptyList() throws Exception {
        new StandIn().device(PosApplication.appInstance, "acc");
        ConfigurationManager.getConfig().setToken("signed-out");
        try {
            new com.zalvador.pos.repository.inzziionline.AccountingRepo(PosApplication.appInstance).GetAllWithPagination(ConfigurationManager.getConfig().getBranch().Id).get();
            org.junit.Assert.fail("no error for a refused request");
        } catch (java.util.concurrent.ExecutionException expected) {
        }
    }

    /** A later page the back office refuses (401, the register signed out meanwhile): the accounting customers' fetch fails instead of returning the first page as all. */
    @Test
    public void refusedLaterPageOfAccountingCustomersIsAnError() throws Exception {
        StandIn standIn = new StandIn();
        standIn.device(PosApplication.appInstance, "acp");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        String token = ConfigurationManager.getConfig().getToken();
        // One full page of customers, as the back office keeps them.
        java.util.stream.IntStream.rangeClosed(1, 500).parallel().forEach(i -> {
            try {
                client.newCall(new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/Accounting/" + branch + "/customers")
                        .header("Authorization", "Bearer " + token)
                        .post(okhttp3.RequestBody.create("{\"Id\":" + i + ",\"name\":\"C" + i + "\"}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        java.util.concurrent.Future<?> customers;
        // The back office answers the first page only once the register has been signed out.
        synchronized (standIn.server) {
            customers = new com.zalvador.pos.repository.inzziionline.AccountingRepo(PosApplication.appInstance).GetAllWithPagination(branch);
            StandIn.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                    && java.util.Arrays.toString(t.getValue()).contains("BackOfficeServer.handle")));
            ConfigurationManager.getConfig().setToken("signed-out");
        }
        try {
            customers.get();
            org.junit.Assert.fail("the first page returned as all");
        } catch (java.util.concurrent.ExecutionException expected) {
        }
    }
}
