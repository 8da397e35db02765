/*
 * Keeps one static TCP socket to a network printer. connectWifi replaces any existing connection,
 * sendData writes and flushes the bytes, and isPrinterIdle queries status over the same socket.
 * Errors come back as plain Exceptions with readable messages.
 */
package com.zalvador.pos.peripherals.eposprinter.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The one TCP connection to a network printer (raw ESC/POS, port 9100 unless set).
 */
public class WifiUtil {

    public static final int DEFAULT_PORT = 9100;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 3000;

    private static Socket socket;

    public static void connectWifi(String address, Integer port) throws Exception {
        // Any previous socket is closed first, so at most one connection is open. If that close
        // throws, no new connection is tried.
        disconnectWifi();
        Socket newSocket = new Socket();
        try {
            // A null port falls back to DEFAULT_PORT. Connecting gives up after 5 s, and later
            // reads, such as the status reply, give up after 3 s.
            newSocket.connect(new InetSocketAddress(address, port == null ? DEFAULT_PORT : port), CONNECT_TIMEOUT);
            newSocket.setSoTimeout(READ_TIMEOUT);
        } catch (IOException io) {
            // The half-opened socket is closed, and the field stays null because disconnectWifi
            // has already cleared it.
            newSocket.close();
            throw new Exception("Wifi connect failed!\n" + io.getMessage());
        }
        socket = newSocket;
    }

    public static void disconnectWifi() throws Exception {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException io) {
                throw new Exception("Wifi disconnect failed!\n" + io.getMessage());
            }
        }
    }

    public static void sendData(byte[] bytes) throws Exception {
        if (socket == null) {
            throw new Exception("Wifi sending data failed!, because device is disconnected");
        }
        try {
            socket.getOutputStream().write(bytes, 0, bytes.length);
            socket.getOutputStream().flush();
        } catch (IOException io) {
            throw new Exception("Wifi sending data failed!\n" + io.getMessage());
        }
    }

    public static PrinterUtils.PrinterIdleStatus isPrinterIdle() throws Exception {
        if (socket == null) {
            throw new Exception("Wifi status failed!, because device is disconnected");
        }
        return PrinterUtils.queryIdleStatus(socket.getInputStream(), socket.getOutputStream());
    }
}
