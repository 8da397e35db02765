/*
 * Asks a connected printer for its real-time status over any input/output stream pair and reduces
 * the answer to ready or offline.
 */
package com.zalvador.pos.peripherals.eposprinter.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The printer status query shared by the Wi-Fi and Bluetooth connections.
 */
public class PrinterUtils {

    /** What the printer says when asked whether it can take a job. */
    public enum PrinterIdleStatus {
        /** Online: it prints what it is sent. */
        READY,
        /** Offline: cover open, paper out, feeding or in error. */
        OFFLINE
    }

    /** DLE EOT 1: transmit the printer status (one byte, bit 3 set while offline). */
    private static final byte[] STATUS_QUERY = {0x10, 0x04, 0x01};

    static PrinterIdleStatus queryIdleStatus(InputStream in, OutputStream out) throws IOException {
        out.write(STATUS_QUERY);
        out.flush();
        // Blocks until one byte arrives; on a socket with a read timeout it can end in an
        // exception instead.
        int status = in.read();
        if (status < 0) {
            throw new IOException("Printer closed the connection without a status");
        }
        // Only bit 3 decides. Example: a reply of 0x12 gives READY, and 0x1A gives OFFLINE.
        return (status & 0x08) == 0 ? PrinterIdleStatus.READY : PrinterIdleStatus.OFFLINE;
    }
}
