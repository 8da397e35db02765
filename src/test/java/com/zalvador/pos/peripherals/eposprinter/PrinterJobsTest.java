/*
 * Sends a kitchen ticket and a Z report through Printer to EscPosPrinter instances and checks the
 * decoded lines. It also checks the status polling of a cloud-type printer. printKitchenTicket is
 * the shared path: build the bytes with PrintKitchenDataMaker, connect through
 * Printer.getInstance, send every chunk, always disconnect, wait for the connection, then match
 * the lines. The same ticket goes out over Wi-Fi, a Bluetooth pairing and a USB plug, the last two
 * reaching the printer through the shadow links registered in @Config.
 */
package com.zalvador.pos.peripherals.eposprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.kitchen.KitchenItem;
import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.dataservices.backoffice.models.reports.BranchofficeDetails;
import com.zalvador.pos.dataservices.backoffice.models.reports.ReportDetails;
import com.zalvador.pos.dataservices.backoffice.models.reports.TenderSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintKitchenDataMaker;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintZReportDataMaker;
import com.zalvador.pos.standins.EscPosPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

/**
 * Kitchen tickets sent by Printer, as BaseTransactionViewModel sends them, to the printer
 * stand-in over Wi-Fi, Bluetooth and USB; a Z report as ZreportViewerDialog prints it; the
 * status check of the cloud printers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {EscPosPrinter.BluetoothLink.class, EscPosPrinter.UsbLink.class})
public class PrinterJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so the static context is set again before
        // any maker or Printer runs.
        PosApplication.appContext = app;
    }

    // One Burger, quantity 2, with a linked "No onion" modifier, on KP 2 with takeaway number 17.
    // printKitchenTicket checks for exactly these values.
    private static KitchenTicket ticket() {
        KitchenItem noOnion = new KitchenItem();
        noOnion.DataType = TransactionLineType.Modifier.getValue();
        noOnion.DataName = "No onion";
        KitchenItem burger = new KitchenItem();
        burger.DataType = TransactionLineType.plu.getValue();
        burger.DataName = "Burger";
        burger.Quantity = 2f;
        burger.LinkedKitchenItems = List.of(noOnion);
        KitchenTicket ticket = new KitchenTicket();
        ticket.KPNumber = 2;
        // The date comes from the current clock, so no assertion compares the printed date.
        ticket.Date = new java.sql.Date(System.currentTimeMillis());
        ticket.DeliveryType = DeliveryType.Takeaway;
        ticket.FastfoodNumber = 17;
        ticket.Register = 1;
        ticket.ClerkName = "Ann";
        ticket.KitchenItems = List.of(burger);
        return ticket;
    }

    private void printKitchenTicket(ConfigurationPrinter kp, EscPosPrinter printerStandIn) throws Exception {
        // Type and width come from the configured printer, so the same ticket is laid out for 80
        // mm on Wi-Fi and USB and for 57 mm on Bluetooth.
        List<byte[]> data = new PrintKitchenDataMaker(app, kp.getPrinterType(), kp.getPrinterWidth(), 255).getPrintData(ticket());
        Printer printer = Printer.getInstance(kp);
        try {
            // A false from connect fails here rather than later at the line checks.
            assertTrue(printer.connect(app));
            for (byte[] arr : data) {
                printer.sendData(arr);
            }
        } finally {
            // Disconnect sits in finally, so a failed send still closes the link before the next
            // transport is tried.
            printer.disconnect(app);
        }
        printerStandIn.awaitConnections(1, 5000);
        List<String> lines = printerStandIn.lines();
        // These are whole-line matches, so any padding change breaks them. The burger line is
        // trimmed first because its padding depends on width, while the modifier must keep its
        // six-space indent.
        assertTrue(lines.contains("KP : 2"));
        assertTrue(lines.contains("Takeaway"));
        assertTrue(lines.contains("17"));
        assertTrue(lines.stream().anyMatch(l -> l.trim().equals("2 X Burger")));
        assertTrue(lines.contains("      No onion"));
        assertEquals(1, printerStandIn.cuts());
    }

    @Test
    public void kitchenTicketReachesKp2OverWifiBluetoothAndUsb() throws Exception {
        // try-with-resources closes the Wi-Fi printer before the Bluetooth one is paired.
        try (EscPosPrinter wifi = new EscPosPrinter(0)) {
            printKitchenTicket(new ConfigurationPrinter("Kitchen", PrinterKind.KP2, PrinterType.ESC_STANDARD_80mm_IP,
                    PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", wifi.port()), wifi);
        }
        // The paired address is the one the Bluetooth config carries, which is how Printer finds
        // this printer.
        EscPosPrinter bluetooth = EscPosPrinter.pairBluetooth(app, "00:11:22:33:44:55");
        printKitchenTicket(new ConfigurationPrinter("Kitchen", PrinterKind.KP2, PrinterType.ESC_STANDARD_57mm_BT,
                PrinterWidth.W57MM, ConnectionType.Bluetooth, "00:11:22:33:44:55", null), bluetooth);
        EscPosPrinter usb = EscPosPrinter.plugUsb(app);
        // The USB config has an empty address and no port; the printer reached is the one plugUsb
        // attached.
        printKitchenTicket(new ConfigurationPrinter("Kitchen", PrinterKind.KP2, PrinterType.SUNMI_CloudPrinter_80mm_USB,
                PrinterWidth.W80MM, ConnectionType.USB, "", null), usb);
    }

    @Test
    public void zReportPrintsItsCountAndPaymentTableOn58mm() throws Exception {
        ZReport zReport = new ZReport();
        zReport.Branchoffice = new BranchofficeDetails();
        zReport.Branchoffice.Name = "Corner Cafe";
        zReport.Details = new ReportDetails();
        zReport.Details.ZCount = 12;
        zReport.Details.Created = "2026-12-14T22:00:00.123";
        zReport.Details.From = "2026-12-14T08:00:00";
        zReport.Details.To = "2026-12-14T22:00:00";
        zReport.Details.TotalSales = new BigDecimal("45.00");
        zReport.Details.GrandTotalSales = new BigDecimal("45.00");
        zReport.Details.GrandTotalRefund = BigDecimal.ZERO;
        zReport.Details.OpenTablesAmount = BigDecimal.ZERO;
        zReport.Details.OpenOrdersAmount = BigDecimal.ZERO;
        // An empty register list, so only the branch, the count and the payment table are checked.
        zReport.Details.RegistersInReport = List.of();
        TenderSale cash = new TenderSale();
        cash.Name = "Cash";
        cash.Quantity = 3;
        cash.Amount = new BigDecimal("45.00");
        zReport.PaymentMethods = List.of(cash);

        try (EscPosPrinter printerStandIn = new EscPosPrinter(0)) {
            ConfigurationPrinter receipt = new ConfigurationPrinter("Receipt", PrinterKind.Cash, PrinterType.ESC_STANDARD_57mm_IP,
                    PrinterWidth.W57MM, ConnectionType.Wifi, "127.0.0.1", printerStandIn.port());
            List<byte[]> data = new PrintZReportDataMaker(app, receipt.getPrinterType(), receipt.getPrinterWidth(), 255, true).getPrintData(zReport);
            Printer printer = Printer.getInstance(receipt);
            try {
                // Unlike the kitchen path, connect's result is not asserted here; a failed connect
                // would show up as missing lines.
                printer.connect(app);
                for (byte[] arr : data) {
                    printer.sendData(arr);
                }
            } finally {
                printer.disconnect(app);
            }
            printerStandIn.awaitConnections(1, 5000);
            List<String> lines = printerStandIn.lines();
            assertTrue(lines.contains("Corner Cafe"));
            // 32 characters is the 58 mm line, so the "Z report" label sits at the left and the
            // count 12 ends the full-width line.
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("Z report") && l.endsWith("12") && l.length() == 32));
            // The Cash row must carry the name, quantity 3 and amount 45 within one 32-character
            // line.
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("Cash") && l.length() == 32 && l.contains("3") && l.contains("45")));
            assertEquals(1, printerStandIn.cuts());
        }
    }

    @Test
    public void cloudPrinterIsIdleOnlyWhileOnlineAndAnUnreachableOneFailsToConnect() throws Exception {
        try (EscPosPrinter cloudPrinter = new EscPosPrinter(0)) {
            ConfigurationPrinter receipt = new ConfigurationPrinter("Receipt", PrinterKind.Cash, PrinterType.SUNMI_CloudPrinter_80mm_IP,
                    PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", cloudPrinter.port());
            assertTrue(Printer.getInstance(receipt).isPrinterIdle(app));
            cloudPrinter.setOffline(true);
            // five status queries, 3 s apart, before it gives up
            assertFalse(Printer.getInstance(receipt).isPrinterIdle(app));
            // The six queries counted are the one from the online check plus five from the offline
            // one; at 3 s apart, that check alone takes at least 12 s.
            assertEquals(6, cloudPrinter.statusQueries());
            // After close nothing answers at that port, so connect must return false for the same
            // config.
            cloudPrinter.close();
            assertFalse(Printer.getInstance(receipt).connect(app));
        }
    }
}
