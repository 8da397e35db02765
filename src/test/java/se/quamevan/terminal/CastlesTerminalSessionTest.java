/*
 * Exercises the Quamevan terminal SDK over TCP against a CastlesTerminal device on a local port.
 * The cases cover card purchases approved and declined, end-of-day totals, receipt printing and an
 * out-of-paper fault. Two raw-socket cases cover a link closed mid-print and a port nobody listens
 * on. connect() gives each test a fresh device and a connected terminal, and close() disconnects
 * and shuts both afterwards, so no state carries between tests.
 */
package se.quamevan.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import se.quamevan.terminal.exception.UnknownPrintError;
import se.quamevan.terminal.model.EndOfDayResponse;
import se.quamevan.terminal.model.QuamevanAdvice;
import se.quamevan.terminal.model.QuamevanString;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.Query;
import com.zalvador.pos.standins.CastlesTerminal;

/** Purchases, end of day and printing through the SDK against the Castles terminal stand-in. */
public class CastlesTerminalSessionTest {

    private CastlesTerminal device;
    private QuamevanTerminal terminal;

    @Before
    public void connect() throws IOException {
        device = new CastlesTerminal(0, 5000);
        // The terminal is pointed at the device's port on the loopback address, with the SDK's
        // default timeout.
        terminal = new QuamevanFactory().getTerminal((short) 1, "127.0.0.1", device.port(), QuamevanFactory.DEFAULT_TIMEOUT);
        terminal.connect();
    }

    @After
    public void close() throws IOException {
        terminal.disconnect();
        device.close();
    }

    /**
     * Amounts are in cents: 1250 appears on the receipt as "EUR 12.50". The listener is read as
     * soon as purchase returns, so these tests rely on its callbacks having run by then.
     */
    private Listener pay(long amount) throws IOException {
        Listener listener = new Listener();
        terminal.purchase(amount, 0, "001", listener);
        return listener;
    }

    @Test
    public void purchasesAreApprovedUpToTheCardLimitAndEndOfDaySumsTheApprovedOnes() throws IOException {
        Listener approved = pay(1250);
        // 90.00 is expected to be declined while 12.50 is approved.
        Listener declined = pay(9000);

        assertTrue(approved.started);
        assertNull(approved.error);
        assertEquals(QuamevanTransactionResponse.TransactionResult.Approved, approved.response.result);
        assertEquals(QuamevanTransactionResponse.CardEntryMethod.Chip, approved.response.entryMethod);
        assertEquals(QuamevanTransactionResponse.TransactionType.Purchase, approved.response.transactionType);
        assertEquals("EUR 12.50", approved.response.customerReceiptMap.get("amount").value);
        assertEquals(QuamevanTransactionResponse.TransactionResult.Declined, declined.response.result);

        // Worked: of the two purchases only the approved 1250 counts, so the batch holds 1 payment
        // of 1250.
        EndOfDayResponse endOfDay = terminal.reconciliation(true);

        assertEquals(EndOfDayResponse.Result.Accepted, endOfDay.result);
        assertEquals(1, endOfDay.payments);
        assertEquals(1250, endOfDay.amount);
    }

    @Test
    public void receiptLinesPrintOnTheTerminalAndAPrinterFaultIsReported() throws Exception {
        QuamevanTransactionResponse response = pay(700).response;

        // The customer receipt is turned into printable lines; the 700 cents must appear as "EUR
        // 7.00" in what the device printed.
        terminal.print(se.quamevan.terminal.utils.ReceiptUtils.createQuamevanStringList(response.customerReceipt), false);
        assertTrue(device.printed().toString(), device.printed().contains("EUR 7.00"));

        // With the paper out, the next print must throw; the AssertionError fires only if print
        // returns normally.
        device.setOutOfPaper(true);
        try {
            terminal.print(Collections.singletonList(new QuamevanString(QuamevanString.Size.Small, QuamevanString.Align.Left, "x")), false);
            throw new AssertionError("print error expected");
        } catch (UnknownPrintError expected) {
            // the SDK reports every status other than printed as an unknown print error
        }
    }

    /** A terminal that closes the link before it answers a print ends the print with an error instead of a hang. */
    @Test
    public void aLinkClosedDuringAPrintEndsThePrint() throws Exception {
        // A bare listening socket with a backlog of 1 plays a terminal that reads one message and
        // hangs up without answering. The connect below succeeds through the backlog before accept
        // is called.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            QuamevanTerminal closing = new QuamevanFactory().getTerminal((short) 1, "127.0.0.1", printer.getLocalPort(), QuamevanFactory.DEFAULT_TIMEOUT);
            closing.connect();
            // print blocks while it waits for an answer, so it runs on another thread, and any
            // exception it throws is returned as the value rather than thrown.
            CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
                try {
                    closing.print(Collections.singletonList(new QuamevanString(QuamevanString.Size.Small, QuamevanString.Align.Left, "x")), false);
                    return "printed";
                } catch (Exception e) {
                    return e;
                }
            });
            try (Socket link = printer.accept()) {
                DataInputStream in = new DataInputStream(link.getInputStream());
                // Reads a 4-byte big-endian length and then that many bytes, the framing the test
                // expects of a request, before the try block closes the link unanswered.
                in.readFully(new byte[in.readInt()]);
            }
            // The 20-second bound turns a hang into a TimeoutException that fails the test; the
            // print has to end with an exception.
            assertTrue(result.get(20, TimeUnit.SECONDS) instanceof Exception);
            closing.disconnect();
        }
    }

    @Test(expected = IOException.class)
    public void anUnreachableTerminalFailsToConnect() throws IOException {
        int port;
        // The port comes from a socket that is closed at once, so nothing should be listening on
        // it when connect tries with a one-second timeout.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new QuamevanFactory().getTerminal((short) 1, "127.0.0.1", port, 1000).connect();
    }

    /**
     * Records what the SDK reports for one purchase; queries and advice are ignored.
     */
    private static class Listener implements QuamevanTransactionProgressListener {
        boolean started;
        QuamevanTransactionResponse response;
        Exception error;

        @Override public void onStart() { started = true; }
        @Override public void onQuery(Query query) { }
        @Override public void onAdvice(QuamevanAdvice adviceStatus) { }
        @Override public void onCompleted(QuamevanTransactionResponse r) { response = r; }
        @Override public void onError(Exception e) { error = e; }
    }
}
