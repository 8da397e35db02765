/*
 * Accepts each connection on its own daemon thread; answer() holds the terminal's lock, so
 * connections update the shared batch, totals, reference number and last transaction one at a
 * time, and the NAK count set by nakNext is used up by whichever frames arrive next on any
 * connection.
 */
package com.zalvador.pos.standins;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

/**
 * Stand-in for the NVP payment terminal that pl.jaldevan.integration.lib talks to over TCP
 * (port 17777 on the terminal). Frames are the library's own: STX, token, FS-separated type and
 * fields, ETX, XOR of the bytes after STX. A frame whose XOR does not match gets NAK; a good one
 * gets ACK and the answer in one write: T1 -> T2 (identity and initialization), S1 purchase "S" /
 * refund "Z" / last transaction "C" -> I1 progress states, then S2 with the result and the extra
 * attributes (a purchase above the card's limit is declined), K1 "EOD" -> K0 with the totals since
 * the last reconciliation.
 */
public class NvpTerminal implements Closeable {

    public static final int DEFAULT_PORT = 17777;
    private static final byte STX = 0x02, ETX = 0x03;
    private static final long PROGRESS_DELAY = 100;

    private final ServerSocket server;
    private final long cardLimit;
    private volatile int naks;
    private long batch = 1;
    private int sales, refunds;
    private long salesAmount, refundsAmount;
    private String lastTransaction;
    private int reference;

    private final Thread accept;

    /** Listens on 127.0.0.1 (port 0: any free port); the card approves purchases up to cardLimit. */
    public NvpTerminal(int port, long cardLimit) throws IOException {
        this.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        this.cardLimit = cardLimit;
        accept = new Thread(this::accept, "nvp-terminal");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The next n frames are answered NAK, as after noise on the line. */
    public void nakNext(int n) {
        naks = n;
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            // the listening socket is only gone once the accepting thread has left accept()
            accept.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "nvp-terminal-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                // the stand-in was closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] frame;
            while ((frame = readFrame(in)) != null) {
                if (naks > 0 || !xorMatches(frame)) {
                    if (naks > 0) naks--;
                    write(out, LibProtocol.NAK);
                    continue;
                }
                answer(frame, out);
            }
        } catch (IOException | ProtocolException | InterruptedException e) {
            // connection closed by the ECR, or a frame this terminal cannot read
        }
    }

    /** The bytes from STX through the XOR byte; lone ACK/NAK bytes between frames are skipped. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != STX) {
            if (b == -1) return null;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(STX);
        while ((b = in.read()) != ETX) {
            if (b == -1) return null;
            frame.write(b);
        }
        frame.write(ETX);
        if ((b = in.read()) == -1) return null;
        frame.write(b);
        return frame.toByteArray();
    }

    private static boolean xorMatches(byte[] frame) {
        int xor = 0;
        for (int i = 1; i < frame.length - 1; i++) xor ^= frame[i];
        return (byte) xor == frame[frame.length - 1];
    }

    private synchronized void answer(byte[] frame, OutputStream out) throws IOException, ProtocolException, InterruptedException {
        HexString token = LibProtocol.getToken(frame);
        String type = LibProtocol.getType(frame);
        switch (type) {
            case "T1":
                reply(out, token, "T2", "2.0", "NVP", "Q20", "Q20-000001",
                        "[{\"INITIALIZATION_TID\":\"T0000001\"},{\"INITIALIZATION_MID\":\"M000000001\"},"
                                + "{\"IS_INITIALIZED\":\"true\"},{\"FIRMWARE_VERSION\":\"1.0.0\"}]");
                break;
            case "K1":
                reply(out, token, "K0", 0, "EOD", "[{\"RECONCILITAION_BACH\":\"" + batch + "\"},"
                        + "{\"RECONCILITAION_SALES\":\"" + sales + "\"},{\"RECONCILITAION_SALES_AMT\":\"" + salesAmount + "\"},"
                        + "{\"RECONCILITAION_REFUND\":\"" + refunds + "\"},{\"RECONCILITAION_REFUND_AMT\":\"" + refundsAmount + "\"}]");
                batch++;
                sales = refunds = 0;
                salesAmount = refundsAmount = 0;
                break;
            case "S1":
                transaction(LibProtocol.getData(frame), token, out);
                break;
            default:
                write(out, LibProtocol.NAK);
        }
    }

    private void transaction(String[] request, HexString token, OutputStream out) throws IOException, ProtocolException, InterruptedException {
        String symbol = request[0];
        reply(out, token, "I1", 20, "WAITING_PAYMENT_CARD");
        Thread.sleep(PROGRESS_DELAY);
        write(out, LibProtocol.toSend(token, "I1", 100, "WAITING_CONNECTING_TO_HOST"));
        Thread.sleep(PROGRESS_DELAY);

        int result;
        String extra;
        if ("C".equals(symbol)) {
            result = lastTransaction == null ? 3 : 0;
            extra = lastTransaction;
        } else if ("S".equals(symbol) || "Z".equals(symbol)) {
            boolean purchase = "S".equals(symbol);
            long amount = Long.parseLong(request[3]);
            boolean approved = !purchase || amount <= cardLimit;
            result = approved ? 0 : 1;
            if (approved && purchase) {
                sales++;
                salesAmount += amount;
            } else if (approved) {
                refunds++;
                refundsAmount += amount;
            }
            String prefix = purchase ? "PURCHASE_" : "REFUND_";
            String kind = (approved ? "" : "FAILED_") + (purchase ? "SALE_TRN" : "REFUND_TRN");
            extra = "[{\"" + prefix + "REFERENCE_NUMBER\":\"" + ++reference + "\"},"
                    + "{\"" + prefix + "TRANSACTION_TYPE\":\"" + kind + "\"},"
                    + "{\"" + prefix + "AUTH_RESULT_TEXT\":\"" + (approved ? "APPROVED" : "DECLINED") + "\"},"
                    + (approved ? "{\"" + prefix + "APPROVAL_CODE\":\"" + String.format(Locale.ROOT, "%06d", reference) + "\"}," : "")
                    + "{\"" + prefix + "PAN\":\"************0119\"},"
                    + "{\"" + prefix + "SIGNATURE_NEEDED\":\"false\"}]";
            lastTransaction = extra;
        } else {
            result = 3;
            extra = null;
        }
        // result, the request's fields echoed (empty trailing fields are not in the frame), then the extra attributes in field 9
        write(out, LibProtocol.toSend(token, "S2", result, request[0], request.length > 1 ? request[1] : null, request.length > 2 ? request[2] : null,
                request.length > 3 ? request[3] : null, request.length > 6 ? request[6] : null, null, null, null, extra));
    }

    private static void reply(OutputStream out, HexString token, String type, Object... data) throws IOException, ProtocolException {
        byte[] frame = LibProtocol.toSend(token, type, data);
        byte[] answer = new byte[frame.length + 1];
        answer[0] = LibProtocol.ACK[0];
        System.arraycopy(frame, 0, answer, 1, frame.length);
        write(out, answer);
    }

    private static void write(OutputStream out, byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
