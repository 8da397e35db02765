/*
 * Loads the configuration into a Robolectric application and gives it branch 7 and register 2. It
 * then checks two round trips. First, the token, refresh token, branch and register must survive a
 * save followed by a load. Second, a printer converted to the back-office form and back, then
 * saved and reloaded, must keep its id, kind, type, width, connection and name. load replaces the
 * object that getConfig returns, so a reference taken earlier points at the old configuration.
 */
package com.zalvador.pos.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalvador.pos.configuration.models.Configuration;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterModel;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The register's set-up is kept across restarts; a printer set up here goes to the back office and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // load has to succeed before getConfig is used; the setters below all act on the object it
        // installs.
        assertTrue(ConfigurationManager.load(app));
        Branch branch = new Branch();
        branch.Id = 7;
        ConfigurationManager.getConfig().setBranch(branch);
        Register register = new Register();
        register.Number = 2;
        ConfigurationManager.getConfig().setRegister(register);
    }

    @Test
    public void signInAndRegisterSurviveARestart() {
        assertNull(ConfigurationManager.getConfig().getToken());
        ConfigurationManager.getConfig().setToken("access");
        ConfigurationManager.getConfig().setRefreshToken("refresh");
        Configuration before = ConfigurationManager.getConfig();
        // save writes the whole configuration. The next load reads it into a new object, which is
        // why before and after are different instances holding the same values.
        assertTrue(ConfigurationManager.save(app));

        assertTrue(ConfigurationManager.load(app));
        Configuration after = ConfigurationManager.getConfig();
        assertNotSame(before, after);
        assertEquals("access", after.getToken());
        assertEquals("refresh", after.getRefreshToken());
        assertEquals(7, after.getBranch().Id);
        assertEquals(2, after.getRegister().Number);
    }

    @Test
    public void printerGoesToTheBackOfficeAndComesBackAsSetUp() {
        ConfigurationPrinter printer = new ConfigurationPrinter("Kitchen", PrinterKind.KP2,
                PrinterType.SUNMI_CloudPrinter_57mm_BT, PrinterWidth.W57MM, ConnectionType.Bluetooth, "00:11:22", 9100);

        // Branch 7 and register 2 are not constructor arguments, so ConvertToCloud takes them from
        // the current configuration. The local type SUNMI_CloudPrinter_57mm_BT becomes model
        // SUNMI_CloudPrinter, and the local kind KP2 becomes the cloud enum of the same name.
        Printer cloud = ConfigurationPrinter.ConvertToCloud(printer);
        assertEquals(7, cloud.BranchofficeId);
        assertEquals(2, cloud.RegisterNumber);
        assertEquals(PrinterModel.SUNMI_CloudPrinter, cloud.PrinterModel);
        assertEquals(com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterType.KP2, cloud.PrinterType);
        cloud.Id = 5L; // as the back office stores it

        // ConvertToLocal must carry over the id 5 and recover the local type, width and connection
        // from the cloud form before the list is saved and reloaded.
        ConfigurationManager.getConfig().setPrinters(List.of(ConfigurationPrinter.ConvertToLocal(cloud)));
        ConfigurationManager.save(app);
        ConfigurationManager.load(app);
        ConfigurationPrinter back = ConfigurationManager.getConfig().getPrinters().get(0);
        assertEquals(5, back.getId());
        assertEquals(PrinterKind.KP2, back.getPrinterKind());
        assertEquals(PrinterType.SUNMI_CloudPrinter_57mm_BT, back.getPrinterType());
        assertEquals(PrinterWidth.W57MM, back.getPrinterWidth());
        assertEquals(ConnectionType.Bluetooth, back.getConnectionType());
        assertEquals("Kitchen", back.getPrinterName());
    }
}
