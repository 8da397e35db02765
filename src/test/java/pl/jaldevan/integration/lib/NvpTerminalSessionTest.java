/*
 * Drives the NVP library end to end over a local socket. Each test starts an NvpTerminal on the
 * port it reports and creates a LibConnection. Commands are built with make(), written over a
 * channel, and their reply bytes turned into typed responses. The run helper keeps reading state
 * replies until an end reply arrives. The first test chains a handshake, two purchases, a refund,
 * a last-transaction query and a reconciliation on one channel; the others force NAKs and a
 * refused connection.
 */
package pl.jaldevan.integration.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import pl.jaldevan.integration.lib.connection.LibConnection;
import pl.jaldevan.integration.lib.connection.sockets.LibSocketChannel;
import pl.jaldevan.integration.lib.connection.sockets.SocketsImpl;
import pl.jaldevan.integration.lib.nvp.NvpProvider;
import pl.jaldevan.integration.lib.nvp.commands.CheckInitializationCmd;
import pl.jaldevan.integration.lib.nvp.commands.ReconciliationCmd;
import pl.jaldevan.integration.lib.nvp.commands.transactions.PurchaseCmd;
import pl.jaldevan.integration.lib.nvp.commands.transactions.RefundCmd;
import pl.jaldevan.integration.lib.nvp.commands.transactions.TransactionCmd;
import com.zalvador.pos.standins.NvpTerminal;

/** Handshake, purchase, refund and reconciliation through the NVP library's calls against the NVP terminal stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NvpTerminalSessionTest {

    private NvpTerminal device;
    private LibConnection connection;
    private LibSocketChannel channel;

    @Before
    public void open() throws Exception {
        Robolectric.setupContentProvider(NvpProvider.class); // the OS creates the manifest's providers at start
        // Port 0, read back later through port(), lets each run use whatever port the terminal
        // gets.
        device = new NvpTerminal(0, 5000);
        connection = new LibConnection(new SocketsImpl());
    }

    private void connect() throws Exception {
        channel = connection.openConnection(new InetSocketAddress("127.0.0.1", device.port()));
    }

    @After
    public void close() throws Exception {
        // The channel exists only if connect() ran; the refusal test never opens one, hence the
        // null check.
        if (channel != null) channel.close();
        device.close();
    }

    /** Sends a transaction and reads its progress states until the end reply, as a caller of the library does. */
    private <E> TransactionCmd.EndResponse<E> run(TransactionCmd<E> cmd, List<TransactionCmd.StateResponse.Code> states) throws Exception {
        // The command is sent once, and its first reply comes from writeAndReadForced. If that
        // first reply is already the end reply, the loop below never runs.
        TransactionCmd.Response<E> response = cmd.response(connection.writeAndReadForced(channel, cmd.make(), -1, cmd.timeout()));
        while (response.isStateResponse()) {
            // Every state code goes into the caller's list, so a list shared across calls gathers
            // the states of all transactions run with it.
            states.add(response.toStateResponse().code);
            // Later replies are plain reads on the same channel with the command's own timeout.
            response = cmd.response(connection.read(channel, cmd.timeout()));
        }
        return response.toEndResponse();
    }

    @Test
    public void handshakePurchasesRefundAndReconciliation() throws Exception {
        connect(); // the shared channel is probed with a T1 first
        CheckInitializationCmd check = new CheckInitializationCmd();
        // The handshake uses the two-argument writeAndReadForced, unlike run, which passes -1 and
        // the command's timeout.
        CheckInitializationCmd.Response handshake = check.response(connection.writeAndReadForced(channel, check.make()));
        assertTrue(handshake.isInitialized);
        assertEquals("T0000001", handshake.initializationTid);

        List<TransactionCmd.StateResponse.Code> states = new ArrayList<>();
        // The test expects 1250 to be approved and, below, 9000 to be declined.
        TransactionCmd.EndResponse<PurchaseCmd.Extra> approved = run(new PurchaseCmd(1250L), states);
        assertEquals(TransactionCmd.EndResponse.Result.OK, approved.result);
        assertEquals(TransactionCmd.TransactionType.SALE_TRN, approved.extra.purchaseTransactionType);
        assertFalse(approved.extra.purchaseSignatureNeeded);
        // Index 0 is the first state of the first purchase, because the list starts empty.
        assertEquals(TransactionCmd.StateResponse.Code.WAITING_PAYMENT_CARD, states.get(0));
        assertEquals(TransactionCmd.EndResponse.Result.DECLINED, run(new PurchaseCmd(9000L), states).result);
        assertEquals(TransactionCmd.EndResponse.Result.OK, run(new RefundCmd(250L), states).result);
        // Run right after the refund, so the last transaction's extra describes that refund.
        assertEquals(TransactionCmd.TransactionType.REFUND_TRN, run(new pl.jaldevan.integration.lib.nvp.commands.transactions.GetLastTransactionCmd(), states).extra.refundExtra.refundTransactionType);

        ReconciliationCmd eod = new ReconciliationCmd();
        // Sent with the same extra arguments that run uses, but read as a single reply with no
        // state loop.
        ReconciliationCmd.Response totals = eod.response(connection.writeAndReadForced(channel, eod.make(), -1, eod.timeout()));
        assertTrue(totals.isSuccessful);
        // The totals count only the approved purchase, one sale of 1250 with the declined 9000
        // left out, plus the refund of 250.
        assertEquals(Integer.valueOf(1), totals.reconciliationSales);
        assertEquals(Long.valueOf(1250), totals.reconciliationSalesAmt);
        assertEquals(Long.valueOf(250), totals.reconciliationRefundAmt);
    }

    @Test
    public void aNakedFrameIsSentAgainAndOneNakedEveryTimeGivesAnInvalidResponse() throws Exception {
        connection.configureAsSingleInstance(false); // a channel of its own, not the one shared with other callers
        connect();
        ReconciliationCmd eod = new ReconciliationCmd();
        byte[] frame = eod.make();

        // The terminal NAKs the next two sends; the library is expected to resend the same frame
        // and still get a successful reply.
        device.nakNext(2);
        assertTrue(eod.response(connection.writeAndReadForced(channel, frame)).isSuccessful);

        // Ten NAKs in a row: the test expects an invalid, unsuccessful response rather than an
        // exception.
        device.nakNext(10);
        ReconciliationCmd.Response refused = eod.response(connection.writeAndReadForced(channel, frame));
        assertFalse(refused.isValid);
        assertFalse(refused.isSuccessful);
    }

    @Test(expected = IOException.class)
    public void aTerminalThatRefusesTheConnectionFailsAfterTheRetries() throws Exception {
        // The port is read before close, so the connect below targets an address where nothing
        // listens any more.
        int port = device.port();
        device.close();
        connection.configureAsSingleInstance(false);

        // Expected to end in IOException, as the test annotation requires.
        connection.openConnection(new InetSocketAddress("127.0.0.1", port));
    }
}
