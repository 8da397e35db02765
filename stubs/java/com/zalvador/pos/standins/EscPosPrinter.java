/*
 * Feeds bytes from TCP connections, a Bluetooth pipe or a USB pipe into serve(), which decodes
 * them one command at a time, records every byte and updates the shared counters under the
 * printer's lock, and counts each ended stream so awaitConnections can wait for it.
 */
package com.zalvador.pos.standins;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for an ESC/POS receipt or kitchen printer on the network (raw TCP, port 9100 on the
 * printer). It keeps every byte it is sent and "prints" them: text in code page Windows-1252
 * goes to lines ended by LF; it records cuts (GS V), drawer kicks (ESC p) and raster images
 * (GS v 0), and skips the parameters of the other commands the app sends (ESC @ a E t d,
 * GS !, FS .). To the real-time status query DLE EOT n it answers one status byte: for n = 1
 * 0x12, with bit 3 (0x08) set while the printer is offline; for n = 2..4 0x12.
 * The same printer can be paired over Bluetooth (RFCOMM, through Robolectric's Bluetooth
 * shadows; use with {@code @Config(shadows = EscPosPrinter.BluetoothLink.class)}) or plugged in
 * over USB (a printer-class interface with a bulk OUT endpoint; use with
 * {@code @Config(shadows = EscPosPrinter.UsbLink.class)}).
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
    private Thread accept;
    private volatile boolean offline;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<String> lines = new ArrayList<>();
    private final List<Raster> images = new ArrayList<>();
    private int cuts, drawerKicks, statusQueries, connections;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /** Listens on 127.0.0.1 (port 0: any free port). */
    public EscPosPrinter(int port) throws IOException {
        this.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        accept = new Thread(this::accept, "escpos-printer");
        accept.setDaemon(true);
        accept.start();
    }

    private EscPosPrinter() {
        this.server = null;
    }

    private static final Map<String, EscPosPrinter> bluetoothPrinters = new HashMap<>();
    private static EscPosPrinter usbPrinter;

    /** A printer paired with this device under macAddress, Bluetooth switched on. */
    public static EscPosPrinter pairBluetooth(Application application, String macAddress) {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(ShadowBluetoothDevice.newInstance(macAddress));
        shadowOf(adapter).setBondedDevices(bonded);
        EscPosPrinter printer = new EscPosPrinter();
        bluetoothPrinters.put(macAddress, printer);
        return printer;
    }

    /** A printer plugged in over USB, the app allowed to use it. */
    public static EscPosPrinter plugUsb(Context context) {
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printerInterface.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {printerInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/003", 0x0519, 0x2013, 0, 0, 0,
                "Printer", "Receipt printer", "1.0", new UsbConfiguration[] {configuration}, null,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "PRINTER0001";
                    }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        usbPrinter = new EscPosPrinter();
        return usbPrinter;
    }

    /** The RFCOMM socket to a paired printer: what the app writes reaches it, its answers come back. */
    @Implements(BluetoothDevice.class)
    public static class BluetoothLink extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // A new socket each time, as on a device (Robolectric's own shadow hands out one socket
            // for all, which cannot connect again once closed).
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            EscPosPrinter printer = bluetoothPrinters.get(device.getAddress());
            if (printer != null) {
                ShadowBluetoothSocket link = shadowOf(socket);
                PipedInputStream fromApp = link.getOutputStreamSink();
                PipedOutputStream toApp = link.getInputStreamFeeder();
                printer.serveInBackground(fromApp, toApp);
            }
            return socket;
        }
    }

    /** The connection to the USB printer: bulk OUT transfers reach it; closing ends the job. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbLink extends ShadowUsbDeviceConnection {
        private PipedOutputStream toPrinter;

        @Override
        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            try {
                toPrinter = new PipedOutputStream();
                usbPrinter.serveInBackground(new PipedInputStream(toPrinter, 65536), OutputStream.nullOutputStream());
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        @Implementation
        protected boolean releaseInterface(UsbInterface intf) {
            return true;
        }

        @Override
        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // IN transfers always fail with -1 here, whereas on a device they read the printer's
            // answer, so over USB the status bytes go to a null stream; the timeout is ignored,
            // and a write blocks while the 64 KiB pipe is full.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN || toPrinter == null) return -1;
            try {
                toPrinter.write(buffer, offset, length);
                toPrinter.flush();
                return length;
            } catch (IOException e) {
                return -1;
            }
        }

        @Implementation
        protected void close() {
            try {
                if (toPrinter != null) toPrinter.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void serveInBackground(InputStream in, OutputStream out) {
        Thread link = new Thread(() -> serve(in, out), "escpos-printer-link");
        link.setDaemon(true);
        link.start();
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
        if (server != null) {
            server.close();
            try {
                // the listening socket is only gone once the accepting thread has left accept()
                accept.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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
                // Any DLE sequence other than DLE EOT has only its next byte consumed and gets no
                // answer, while in ESC/POS DLE ENQ and DLE DC4 take further parameter bytes, which
                // here would fall into the text.
                if (eot == 0x04) {
                    int n = next(in);
                    // For n = 2, 3 or 4 the byte is always 0x12 here, whereas an ESC/POS printer
                    // sets bits in them for cover open, paper feed, errors and the paper sensor;
                    // only the offline bit of n = 1 follows setOffline.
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
                // Every FS command is read with no parameter; this holds for FS . and FS &, but
                // ESC/POS FS commands such as FS p take parameters, which would then be printed as
                // text.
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
            // Every ESC command but @ and p is taken to have one parameter byte; in ESC/POS, ESC 2
            // takes none, and ESC * or ESC D take more, so their bytes would be misread here.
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
                // The mode byte is dropped, so a double-width or double-height raster is stored at
                // its plain size, while on an ESC/POS printer modes 1 to 3 scale the image.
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
            // GS commands other than V and v are all read with one parameter; GS ! matches that,
            // but GS k carries barcode data that would end up in the printed text.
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
