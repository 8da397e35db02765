/*
 * Drives the POS Quamevan class over TCP against a terminal on the loopback address at
 * QuamevanFactory.DEFAULT_PORT. That terminal is either the CastlesTerminal class or a bare
 * ServerSocket that a test scripts by hand. Every payment goes through pay, which turns the
 * callback into a future. The hand-scripted tests read the request as a four-byte length followed
 * by that many bytes, then reply, split the reply or close the link to steer the outcome. The last
 * test runs a cash sale through SaleRegister with the terminal set up as the receipt printer and
 * reads back what it printed. All tests bind the same port, so each closes its socket or terminal
 * in try-with-resources before the next binds it.
 */
package com.zalvador.pos.peripherals.castleeft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.standins.CastlesTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import se.quamevan.terminal.QuamevanFactory;
import se.quamevan.terminal.model.EndOfDayResponse;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.utils.TLVUtils;

/**
 * J30: pay, refund, decline and end of day through the POS's Quamevan class as TenderDialog and
 * MainViewModel call it, and receipt printing as the sale screen does it, against the Castles
 * terminal stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class QuamevanTest {

    /**
     * Completes the future with the response on onSuccess or with the throwable on onFailure,
     * never exceptionally, so callers cast the result or test it with instanceof. Advice messages
     * are dropped. If neither callback fires, get ends only through its own timeout. The amount is
     * passed on unchanged, sign included, which is how the refund case below is made.
     */
    private static CompletableFuture<Object> pay(int cents) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        new Quamevan(RuntimeEnvironment.getApplication(), "127.0.0.1").PayAmount(cents, new Quamevan.CastleCallback() {
            @Override public void onSuccess(QuamevanTransactionResponse response) { result.complete(response); }
            @Override public void onAdvice(String advice) { }
            @Override public void onFailure(Throwable throwable) { result.complete(throwable); }
        });
        return result;
    }

    @Test
    public void payRefundDeclineAndEndOfDay() throws Exception {
        try (CastlesTerminal device = new CastlesTerminal(QuamevanFactory.DEFAULT_PORT, 5000)) {
            // Three calls in sequence, each waited on before the next starts: 1250 is expected
            // approved, -250 to come back as a refund and 9000 declined.
            QuamevanTransactionResponse paid = (QuamevanTransactionResponse) pay(1250).get(10, TimeUnit.SECONDS);
            QuamevanTransactionResponse refunded = (QuamevanTransactionResponse) pay(-250).get(10, TimeUnit.SECONDS);
            QuamevanTransactionResponse declined = (QuamevanTransactionResponse) pay(9000).get(10, TimeUnit.SECONDS);

            assertTrue(paid.isApproved());
            assertEquals(QuamevanTransactionResponse.TransactionType.Refund, refunded.transactionType);
            assertEquals(QuamevanTransactionResponse.TransactionResult.Declined, declined.result);

            CompletableFuture<Object> eod = new CompletableFuture<>();
            new Quamevan(RuntimeEnvironment.getApplication(), "127.0.0.1").EndOfDay(new Quamevan.CastleEODCallback() {
                @Override public void onSuccess(EndOfDayResponse response) { eod.complete(response); }
                @Override public void onFailure(Throwable err) { eod.complete(err); }
            });
            // The expected total of 1000 equals the 1250 payment less the 250 refund.
            assertEquals(1000, ((EndOfDayResponse) eod.get(10, TimeUnit.SECONDS)).amount);
        }
    }

    @Test
    public void anUnreachableTerminalReachesOnFailure() throws Exception {
        // Nothing listens on the port in this test, so the connection fails and pay completes with
        // the exception. The 20 s bound keeps a hang from stalling the run.
        assertTrue(pay(1250).get(20, TimeUnit.SECONDS) instanceof Exception);
    }

    /** A terminal that drops the link during a payment reaches onFailure at once, not after the 200 s wait. */
    @Test
    public void aLinkDroppedDuringThePaymentReachesOnFailure() throws Exception {
        // A backlog of 1 on the loopback address is enough for the one connection pay opens.
        try (ServerSocket device = new ServerSocket(QuamevanFactory.DEFAULT_PORT, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Object> result = pay(1250);
            try (Socket link = device.accept()) {
                DataInputStream in = new DataInputStream(link.getInputStream());
                // Reads the whole request (length, then body) and closes the link without
                // replying. That close must reach onFailure within the 20 s below.
                in.readFully(new byte[in.readInt()]);
            }
            assertTrue(result.get(20, TimeUnit.SECONDS) instanceof Exception);
        }
    }

    /** A refund goes to the terminal with the receipt number it was made for, as a purchase does. */
    @Test
    public void aRefundCarriesItsReceiptNumber() throws Exception {
        try (ServerSocket device = new ServerSocket(QuamevanFactory.DEFAULT_PORT, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Object> result = pay(-250);
            try (Socket link = device.accept()) {
                DataInputStream in = new DataInputStream(link.getInputStream());
                byte[] message = new byte[in.readInt()];
                in.readFully(message);
                // The request body is parsed as TLV, and the two fields are checked by tag.
                Map<String, String> fields = TLVUtils.tlvToMap(message);
                assertEquals("R", fields.get("T1"));
                assertEquals("001", fields.get("R1"));
            }
            // Waits for the callback before the server socket closes. The outcome is not checked,
            // since no reply was sent.
            result.get(20, TimeUnit.SECONDS);
        }
    }

    /** An end-of-day reply whose length arrives in two pieces is read whole. */
    @Test
    public void aReplyWhoseLengthArrivesInPiecesIsReadWhole() throws Exception {
        try (ServerSocket device = new ServerSocket(QuamevanFactory.DEFAULT_PORT, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Object> eod = new CompletableFuture<>();
            new Quamevan(RuntimeEnvironment.getApplication(), "127.0.0.1").EndOfDay(new Quamevan.CastleEODCallback() {
                @Override public void onSuccess(EndOfDayResponse response) { eod.complete(response); }
                @Override public void onFailure(Throwable err) { eod.complete(err); }
            });
            try (Socket link = device.accept()) {
                DataInputStream in = new DataInputStream(link.getInputStream());
                in.readFully(new byte[in.readInt()]);
                // A four-byte length of 11, then the 11 bytes it counts (1+2+1+2+1+4), ending in
                // the amount 1000 as an int: 15 bytes in all.
                byte[] reply = ByteBuffer.allocate(15).putInt(11).put((byte) 't').putShort((short) 1).put((byte) 0x01)
                        .putShort((short) 1).put((byte) '+').putInt(1000).array();
                OutputStream out = link.getOutputStream();
                // Only the first two bytes of the length go out, flushed and followed by a 300 ms
                // pause. The reader thus sees half a length prefix and must keep reading for the
                // rest.
                out.write(reply, 0, 2);
                out.flush();
                Thread.sleep(300);
                out.write(reply, 2, reply.length - 2);
                out.flush();
                assertEquals(1000, ((EndOfDayResponse) eod.get(10, TimeUnit.SECONDS)).amount);
            }
        }
    }

    /** J30: the Castles terminal set up as the receipt printer prints the receipt of a sale paid in cash. */
    @Test
    public void aSaleReceiptIsPrintedOnTheTerminal() throws Exception {
        SaleRegister register = new SaleRegister("quin");
        // The company details the receipt heads with, as the back office keeps them for the branch.
        register.signedIn.post("/v2/branchoffices", "{\"Id\":" + ConfigurationManager.getConfig().getBranch().Id
                + ",\"Name\":\"Main\",\"Address\":\"Harbour 1\",\"PostalCode\":\"1000\",\"City\":\"Town\"}");
        // Both settings are turned off so the charge flow needs no taps beyond the three below.
        ConfigurationManager.getConfig().setShowReceiptOutputDialog(false);
        ConfigurationManager.getConfig().setShowTipPopup(false);
        try (CastlesTerminal device = new CastlesTerminal(QuamevanFactory.DEFAULT_PORT, 5000)) {
            ConfigurationManager.getConfig().setPrinters(new ArrayList<>(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash,
                    PrinterType.CASTLE, PrinterWidth.W57MM, ConnectionType.Wifi, "127.0.0.1", null))));
            register.scan("5701");
            register.tap(R.id.btCharge);
            // Taps the first tender row. The wait below looks for a Cash line, so that row is
            // expected to be the cash tender.
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
            // Printing ends after the taps return, so the test polls until a line starting with
            // Cash appears before reading the whole list.
            StandIn.waitFor(() -> device.printed().stream().anyMatch(l -> l.startsWith("Cash")));
            List<String> printed = device.printed();
            // The printed lines serve as the failure message. The checks cover the branch address
            // posted above, a Cola line and a Cash line, both showing 20.00.
            assertTrue(printed.toString(), printed.contains("Harbour 1") && printed.stream().anyMatch(l -> l.contains("Cola") && l.contains("20.00"))
                    && printed.stream().anyMatch(l -> l.startsWith("Cash") && l.contains("20.00")));
        }
    }
}
