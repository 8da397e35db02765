/*
 * Stand-in for com.hoho.android.usbserial (usb-serial-for-android), which no registry serves:
 * only the members that com.seldatec.scalelib.ScaleLib calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.Closeable;
import java.io.IOException;

/** One serial port of a USB serial device. */
public interface UsbSerialPort extends Closeable {

    int STOPBITS_1 = 1;
    int PARITY_NONE = 0;

    /** Opens the port on a connection from UsbManager.openDevice. */
    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Writes all of src or throws; timeout in milliseconds. */
    void write(byte[] src, int timeout) throws IOException;

    /** Reads what arrives within timeout milliseconds into dest; returns the count (0: nothing). */
    int read(byte[] dest, int timeout) throws IOException;

    @Override
    void close() throws IOException;
}
