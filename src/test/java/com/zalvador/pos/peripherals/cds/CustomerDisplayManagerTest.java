/*
 * Drives a sale from the register to the customer display app in one Robolectric test. It installs
 * CustomerDisplayApp, puts a register, a clerk and one presentation-mode CDS screen into
 * ConfigurationManager's shared config, then starts the manager and its connection monitor.
 * waitFor polls the main looper until the display for screen 7 is bound, and only then is a
 * two-burger sale scheduled. The test then waits until the display app's screen text shows the
 * sale. The finally block stops the monitor so it does not outlive the test.
 */
package com.zalvador.pos.peripherals.cds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.standins.CustomerDisplayApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** J24: the sale on the register reaches the customer display app on the second screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class CustomerDisplayManagerTest {

    @Test
    public void theSaleIsShownOnThePresentationDisplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomerDisplayApp displayApp = CustomerDisplayApp.install(app);
        Register register = new Register();
        register.Number = 1;
        ConfigurationManager.getConfig().setRegister(register);
        ConfigurationManager.getConfig().setCurrentClerk(new Clerk());
        CustomerDisplaySettings settings = new CustomerDisplaySettings();
        settings.IsPresentationMode = true;
        settings.TransactionMessageTimeoutInSeconds = 0;
        ConfigurationScreen screen = new ConfigurationScreen("Front", ConnectedScreenType.CDS, true, "cds-1");
        // The id 7 set here is the key the test later looks up, as 7L, in
        // CustomerDisplay.getInstances().
        screen.setId(7);
        screen.setCustomerDisplaySettings(settings);
        ConfigurationManager.getConfig().setCustomerDisplays(List.of(screen));

        // As the application and the sale screen's connection monitor start them.
        CustomerDisplayManager.initCustomerDisplays(app);
        CustomerDisplayManager.startConnectionMonitor(app);
        try {
            // Blocks until the display for screen 7 exists and reports isBound, so the message
            // scheduled below has a bound display to reach.
            waitFor(() -> CustomerDisplay.getInstances().containsKey(7L) && CustomerDisplay.getInstances().get(7L).isBound);

            Transaction sale = Transaction.GetNewInstance(List.of(new Tax()), Collections.emptyList(),
                    TransactionType.CashSale, DeliveryType.DirectSell, null, null);
            Plu burger = new Plu();
            burger.Random = "BURGER";
            burger.Name1 = "Burger";
            burger.Price1 = 12.5f;
            // Two burgers at 12.5 each make 25, which the second assertion looks for in the screen
            // text.
            sale.addPlu(burger, 2, true);
            CustomerDisplayManager.ScheduleMessage(sale, sale.GetViewer(), false);

            waitFor(() -> displayApp.onScreen() != null && displayApp.onScreen().contains("Burger"));
            // onScreen() doubles as the assertion message, so a failure prints what the display
            // actually held.
            assertTrue(displayApp.onScreen(), displayApp.onScreen().contains("Burger"));
            assertTrue(displayApp.onScreen(), displayApp.onScreen().contains("25"));
        } finally {
            CustomerDisplayManager.stopConnectionMonitor();
        }
    }

    /**
     * Checks the condition up to 200 times, idling the main looper and sleeping 50 ms each pass,
     * so about 10 s at most, then idles once more to run any work posted after the condition
     * turned true. It never throws on timeout, so the caller's assertions decide the outcome.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
