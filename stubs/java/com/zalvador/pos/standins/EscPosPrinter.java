package com.zalvador.pos.standins;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an ESC/POS receipt or kitchen printer on the network (raw TCP, port 9100 on the
 * printer). It keeps every byte it is sent and "prints" them: text in code page Windows-1252
 * goes to lines ended by LF; it records cuts (GS V), drawer kicks (ESC p) and raster images
 * (GS v 0), and skips the parameters of the other commands the app sends (ESC @ a E t d,
 * GS !, FS .). To the real-time status query DLE EOT n it answers one status byte: for n = 1
 * 0x12, with bit 3 (0x08) set while the printer is offline; for n = 2..4 0x12.
 */
public class EscPosPrinter implements Closeable {

    public static final int DEFAULT_PORT = 9100;
    private static final Charset TEXT = Charset.forName("windows-1252");

    /** One raster command: width x height dots. */
    public static class Raster {
        public final int width;
        public final int height;
        private final byte[] data;

        Raster(int bytesPerRow, int height, byte[] data) {
            this.width = bytesPerRow * 8;
            this.height = height;
            this.data = data;
        }

        public boolean dot(int x, int y) {
            return (data[y * (width / 8) + x / 8] & (0x80 >> (x % 8))) != 0;
        }
    }

    private final ServerSocket server;
    private volatile boolean offline;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<String> lines = new ArrayList<>();
    private final List<Raster> images = new ArrayList<>();
    private int cuts, drawerKicks, statusQueries, connections;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /** Listens on 127.0.0.1 (port 0: any free port). */
    public EscPosPrinter(int port) throws IOException {
        this.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "escpos-printer");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Offline (cover open, paper out): the status byte says so; it still takes what it is sent. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** The printed text lines, in order. */
    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public synchronized List<Raster> images() {
        return new ArrayList<>(images);
    }

    public synchronized int cuts() {
        return cuts;
    }

    public synchronized int drawerKicks() {
        return drawerKicks;
    }

    public synchronized int statusQueries() {
        return statusQueries;
    }

    /** Waits until count connections have been closed and everything they sent is printed. */
    public synchronized void awaitConnections(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (connections < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> {
                    try (Socket s = socket) {
                        serve(s.getInputStream(), s.getOutputStream());
                    } catch (IOException e) {
                        // connection reset by the app
                    }
                }, "escpos-printer-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                // the stand-in was closed
            }
        }
    }

    /** Prints what comes in until the sender closes; status answers go to out. */
    public void serve(InputStream input, OutputStream out) {
        InputStream in = new BufferedInputStream(input);
        try {
            int b;
            while ((b = in.read()) != -1) {
                interpret(b, in, out);
            }
        } catch (IOException e) {
            // closed in the middle of a command
        } finally {
            synchronized (this) {
                connections++;
                notifyAll();
            }
        }
    }

    private void interpret(int b, InputStream in, OutputStream out) throws IOException {
        record(b);
        switch (b) {
            case 0x0A:
                synchronized (this) {
                    lines.add(new String(line.toByteArray(), TEXT));
                    line.reset();
                }
                break;
            case 0x0D:
                break;
            case 0x10: {
                int eot = next(in);
                if (eot == 0x04) {
                    int n = next(in);
                    int status = 0x12 | (n == 1 && offline ? 0x08 : 0);
                    synchronized (this) {
                        statusQueries++;
                    }
                    out.write(status);
                    out.flush();
                }
                break;
            }
            case 0x1B:
                escape(next(in), in);
                break;
            case 0x1D:
                groupSeparator(next(in), in);
                break;
            case 0x1C:
                next(in); // FS . and FS & take no parameter
                break;
            default:
                synchronized (this) {
                    line.write(b);
                }
        }
    }

    private void escape(int command, InputStream in) throws IOException {
        switch (command) {
            case '@':
                break;
            case 'p':
                next(in);
                next(in);
                next(in);
                synchronized (this) {
                    drawerKicks++;
                }
                break;
            default: // a E t d ! - and the other one-parameter commands
                next(in);
        }
    }

    private void groupSeparator(int command, InputStream in) throws IOException {
        switch (command) {
            case 'V': {
                int m = next(in);
                if (m >= 65) next(in);
                synchronized (this) {
                    cuts++;
                }
                break;
            }
            case 'v': {
                next(in); // '0'
                next(in); // mode
                int bytesPerRow = next(in) | (next(in) << 8);
                int rows = next(in) | (next(in) << 8);
                byte[] data = new byte[bytesPerRow * rows];
                for (int i = 0; i < data.length; i++) data[i] = (byte) next(in);
                synchronized (this) {
                    images.add(new Raster(bytesPerRow, rows, data));
                }
                break;
            }
            default: // ! and the other one-parameter commands
                next(in);
        }
    }

    private int next(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) throw new EOFException();
        record(b);
        return b;
    }

    private synchronized void record(int b) {
        received.write(b);
    }
}
