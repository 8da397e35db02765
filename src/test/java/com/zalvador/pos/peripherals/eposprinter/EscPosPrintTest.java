/*
 * Builds ESC/POS jobs with the app's makers and writers, sends them over a socket to an
 * EscPosPrinter, and checks what it decoded. Each test gets a fresh printer from setUp, which
 * tearDown closes. send connects WifiUtil to the printer's port, writes every chunk in order,
 * disconnects, and waits for the connection to be seen. One test renders a half-black PNG and
 * checks the centring command and the raster bands. The other prints a three-column table on a 58
 * mm writer and checks the wrapped, padded lines and the single cut.
 */
package com.zalvador.pos.peripherals.eposprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintImageDataMaker;
import com.zalvador.pos.peripherals.eposprinter.utils.WifiUtil;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.Table;
import com.zalvador.pos.standins.EscPosPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** ESC/POS jobs built by the app's makers and writers, sent over Wi-Fi to the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EscPosPrintTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EscPosPrinter printerStandIn;

    @Before
    public void setUp() throws Exception {
        // The port given is 0; send reads the one actually used back through port().
        printerStandIn = new EscPosPrinter(0);
    }

    @After
    public void tearDown() throws Exception {
        printerStandIn.close();
    }

    private void send(List<byte[]> chunks) throws Exception {
        // WifiUtil is called statically with no handle, so connect, every send and disconnect must
        // come in this order within one job.
        WifiUtil.connectWifi("127.0.0.1", printerStandIn.port());
        for (byte[] chunk : chunks) {
            WifiUtil.sendData(chunk);
        }
        WifiUtil.disconnectWifi();
        // Waits up to 5000 ms for one connection, so received(), images() and lines() are read
        // only after the job has arrived.
        printerStandIn.awaitConnections(1, 5000);
    }

    @Test
    public void imagePrintsCentredIn255RowBandsOf500Dots() throws Exception {
        // A 1000 x 600 logo, black on its left half.
        Bitmap logo = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // Fills x 0 to 500 of 1000, the left half, for the full height.
        canvas.drawRect(0, 0, 500, 600, black);
        File file = folder.newFile("logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The 255 passed here matches the height of the first band asserted below.
        List<byte[]> chunks = new PrintImageDataMaker(RuntimeEnvironment.getApplication(),
                PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, 255, false, false)
                .getPrintData(file.toURI().toString());
        send(chunks);

        byte[] received = printerStandIn.received();
        // The job must open with ESC a 1, the ESC/POS centre-justification command.
        assertArrayEquals(new byte[]{0x1B, 'a', 1}, Arrays.copyOf(received, 3));
        List<EscPosPrinter.Raster> bands = printerStandIn.images();
        // Scaled to 500 x 300 dots: a band of 255 rows and one of 45, 63 bytes (504 dots) wide.
        assertEquals(2, bands.size());
        assertEquals(255, bands.get(0).height);
        assertEquals(45, bands.get(1).height);
        assertEquals(504, bands.get(0).width);
        // Scaling 1000 to 500 halves x, so black covers columns 0 to 249: column 100 is black and
        // column 400 white. Row 40 of the second band is row 295 overall, still black at column
        // 100.
        assertTrue(bands.get(0).dot(100, 100));
        assertFalse(bands.get(0).dot(400, 100));
        assertTrue(bands.get(1).dot(100, 40));
    }

    @Test
    public void tableWrapsTheItemColumnAndPadsEveryRowToTheLine() throws Exception {
        // 58 mm: 32 characters; the item column gets what quantity (5) and amount (10) leave.
        PrinterWriter writer = new PrinterWriter58mm(255, 58);
        writer.prepareCharset(PrinterType.ESC_STANDARD_57mm_IP);
        // On 32 characters the item column gets 32 - 5 - 10 = 17. "Crème brûlée with" is exactly
        // 17 characters, so "raspberry coulis" wraps onto its own row, padded to 32 with empty
        // quantity and amount cells.
        Table table = writer.initTable(3, new int[]{0, 5, 10}, 0, true);
        table.AddNewLine(new String[]{"Item", "Qty", "Amount"}, 0);
        table.AddNewLine(new String[]{"Crème brûlée with raspberry coulis", "2", "12,50"}, 0);
        table.AddNewLine(new String[]{"Cola", "1"}, 0); // a row with too few cells is dropped
        writer.printTable(table);
        // This partial cut is the one cut counted by cuts().
        writer.feedPaperCutPartial(PrinterType.ESC_STANDARD_57mm_IP);
        // getDataAndClose hands back the whole job as a single array, so the writer is not used
        // after it.
        send(List.of(writer.getDataAndClose()));

        assertEquals(List.of(
                "Item               Qty    Amount",
                "Crème brûlée with    2     12,50",
                "raspberry coulis                "), printerStandIn.lines());
        assertEquals(1, printerStandIn.cuts());
    }
}
