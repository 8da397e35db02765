/*
 * Serves one connection at a time over loopback on a daemon thread, answering each length-prefixed
 * request from serve(), and keeps the payment count, running total, archive number and last result
 * across connections until an end-of-day request resets the count and total.
 */
package com.zalvador.pos.standins;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.quamevan.terminal.utils.TLVUtils;
import se.quamevan.terminal.utils.UtilsConstants;

/**
 * Stand-in for the Castles card terminal that se.quamevan.terminal drives over TCP (port 5555 on
 * the terminal). It speaks the SDK's framing: a 4-byte length, then code, ECR id (2 bytes) and
 * 2-char-tag/3-digit-length fields. 'e' (new transaction) is answered 'u', an 'E' advice and a
 * 'D' result with DT/DN/DR and a customer receipt; a purchase above the card's limit is declined.
 * 'd' (end of day) gets the 11-byte 't' reply with the count and sum since the last one, 'h'
 * (print) gets 'x' with the printer status, 'i' (poll) the last result again.
 */
public class CastlesTerminal implements Closeable {

    public static final int DEFAULT_PORT = 5555;

    private final ServerSocket server;
    private final long cardLimit;
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean outOfPaper;
    private int archiveId;
    private short payments;
    private long total;
    private byte[] lastResult;

    /** Listens on 127.0.0.1 (port 0: any free port); the card approves purchases up to cardLimit. */
    public CastlesTerminal(int port, long cardLimit) throws IOException {
        this(InetAddress.getLoopbackAddress(), port, cardLimit);
    }

    /** A terminal at its own address on this machine (e.g. 127.0.0.2), so two can take the Castles port. */
    public CastlesTerminal(InetAddress address, int port, long cardLimit) throws IOException {
        this.server = new ServerSocket(port, 5, address);
        this.cardLimit = cardLimit;
        Thread accept = new Thread(this::accept, "castles-terminal");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void setOutOfPaper(boolean outOfPaper) {
        this.outOfPaper = outOfPaper;
    }

    /** The text lines the terminal printed. */
    public List<String> printed() {
        return printed;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
            } catch (IOException closed) {
                // the ECR disconnected or the stand-in was closed
            }
        }
    }

    private void serve(DataInputStream in, OutputStream out) throws IOException {
        while (true) {
            byte[] message = new byte[in.readInt()];
            in.readFully(message);
            if (message.length < UtilsConstants.HEAD_LENGTH) continue; // abort of a transaction
            byte[] ecrId = {message[1], message[2]};
            switch (message[0]) {
                case 'e':
                    transaction(TLVUtils.tlvToMap(message), ecrId, out);
                    break;
                case 'd':
                    send(out, ByteBuffer.allocate(11).put((byte) 't').put(ecrId).put((byte) 0x01)
                            .putShort(payments).put((byte) (total < 0 ? '-' : '+')).putInt((int) Math.abs(total)).array());
                    payments = 0;
                    total = 0;
                    break;
                case 'h':
                    print(message);
                    send(out, new byte[] {'x', ecrId[0], ecrId[1], (byte) (outOfPaper ? 0x01 : 0x00)});
                    break;
                case 'i':
                    if (lastResult != null) send(out, lastResult);
                    break;
                default:
                    // ECR ready / not ready, query answer, acknowledge as printed: no reply
            }
        }
    }

    private void transaction(Map<String, String> request, byte[] ecrId, OutputStream out) throws IOException {
        String type = request.get("T1");
        long amount = Long.parseLong(request.get("A1"));
        boolean purchase = "P".equals(type);
        boolean approved = !purchase || amount <= cardLimit;
        String id = String.format(Locale.ROOT, "%012d", ++archiveId);
        if (approved) {
            payments++;
            total += purchase ? amount : -amount;
        }

        String receiptKey = purchase ? "purchase" : "R".equals(type) ? "refund" : "cancellation";
        Date now = new Date();
        String receipt = "{"
                + line(receiptKey, receiptKey.toUpperCase(Locale.ROOT), "")
                + "," + line("transaction_result", approved ? "APPROVED" : "DECLINED", "")
                + "," + line("amount", "Amount", String.format(Locale.ROOT, "EUR %d.%02d", amount / 100, amount % 100))
                + "," + line("masked_pan", "Card", "************0119")
                + "," + line("entry_mode", "Chip", "")
                + "," + line("CVM", "PIN", "")
                + "," + line("archive_id", "Archive", id)
                + "," + line("date", "Date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now))
                + "," + line("time", "Time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(now))
                + "," + line("merchant_id", "Merchant", "1000001")
                + "," + line("receipt_type", "CARDHOLDER RECEIPT", "")
                + "}";

        send(out, message('u', ecrId, ""));
        send(out, message('E', ecrId, tlv("E0", "CARD_INSERTED")));
        lastResult = message('D', ecrId, tlv("D2", id)
                + tlv("DT", approved ? "TC" : "AAC")
                + tlv("DH", approved ? "00" : "51")
                + tlv("DN", "pin")
                + tlv("DR", "chip")
                + tlv("D5", id)
                + (approved ? tlv("D6", String.format(Locale.ROOT, "%06d", archiveId)) : "")
                + tlv("DD", "************0119")
                + tlv("DP", "VISA")
                + tlv("DS", "en")
                + tlv("DA", receipt));
        send(out, lastResult);
    }

    private void print(byte[] message) {
        ByteBuffer buffer = ByteBuffer.wrap(message, UtilsConstants.HEAD_LENGTH + 1, message.length - UtilsConstants.HEAD_LENGTH - 1);
        int lines = buffer.get() & 0xFF;
        for (int i = 0; i < lines; i++) {
            buffer.get(); // size
            buffer.get(); // alignment
            byte[] text = new byte[buffer.get() & 0xFF];
            buffer.get(text);
            printed.add(new String(text, UtilsConstants.CHARSET));
        }
    }

    private static String line(String key, String title, String value) {
        return "\"" + key + "\":{\"title\":\"" + title + "\",\"value\":\"" + value + "\"}";
    }

    private static String tlv(String tag, String value) {
        return tag + String.format(Locale.ROOT, "%03d", value.getBytes(UtilsConstants.CHARSET).length) + value;
    }

    private static byte[] message(char code, byte[] ecrId, String tlv) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(code);
        message.write(ecrId, 0, 2);
        byte[] data = tlv.getBytes(UtilsConstants.CHARSET);
        message.write(data, 0, data.length);
        return message.toByteArray();
    }

    private static void send(OutputStream out, byte[] payload) throws IOException {
        out.write(ByteBuffer.allocate(4 + payload.length).putInt(payload.length).put(payload).array());
        out.flush();
    }
}
