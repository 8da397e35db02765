/*
 * Stand-in for com.hoho.android.usbserial (usb-serial-for-android), which no registry serves:
 * its CDC ACM driver, reduced to the members that com.seldatec.scalelib.ScaleLib uses. It works
 * as the library does, through Android's UsbDeviceConnection: bulk transfers for data, the
 * SET_LINE_CODING class request for the line settings.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Driver for USB CDC ACM serial devices (one port). */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final UsbSerialPort port;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = new CdcAcmSerialPort();
    }

    /** True when the device has a CDC data interface. */
    static boolean probe(UsbDevice device) {
        return dataInterface(device) != null;
    }

    private static UsbInterface dataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class CdcAcmSerialPort implements UsbSerialPort {
        private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01;
        private static final int SET_LINE_CODING = 0x20;

        private UsbDeviceConnection connection;
        private UsbInterface dataInterface;
        private UsbEndpoint readEndpoint;
        private UsbEndpoint writeEndpoint;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) throw new IOException("Already open");
            if (connection == null) throw new IllegalArgumentException("Connection is null");
            dataInterface = dataInterface(device);
            if (!connection.claimInterface(dataInterface, true)) {
                throw new IOException("Could not claim data interface");
            }
            for (int i = 0; i < dataInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = dataInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) readEndpoint = endpoint;
                else writeEndpoint = endpoint;
            }
            if (readEndpoint == null || writeEndpoint == null) {
                throw new IOException("Could not get read and write endpoints");
            }
            this.connection = connection;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            checkOpen();
            // Any value other than 1 or 3 gives two stop bits here, and no argument is checked;
            // the library throws IllegalArgumentException for unknown stop bits, a baud rate of
            // zero or less, data bits outside 5 to 8, or an unknown parity.
            byte stopBitsByte = (byte) (stopBits == STOPBITS_1 ? 0 : stopBits == 3 ? 1 : 2); // 3: 1.5 stop bits
            byte[] lineCoding = {
                    (byte) (baudRate & 0xff), (byte) ((baudRate >> 8) & 0xff),
                    (byte) ((baudRate >> 16) & 0xff), (byte) ((baudRate >> 24) & 0xff),
                    stopBitsByte, (byte) parity, (byte) dataBits};
            // The wIndex here is the data interface's id; the library sends class requests to the
            // CDC control interface, which this stub never claims.
            int result = connection.controlTransfer(USB_RT_ACM, SET_LINE_CODING, 0, dataInterface.getId(),
                    lineCoding, lineCoding.length, 5000);
            if (result < 0) throw new IOException("Set line coding failed: result=" + result);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            checkOpen();
            int offset = 0;
            while (offset < src.length) {
                int length = Math.min(src.length - offset, writeEndpoint.getMaxPacketSize());
                byte[] chunk = new byte[length];
                System.arraycopy(src, offset, chunk, 0, length);
                int written = connection.bulkTransfer(writeEndpoint, chunk, length, timeout);
                if (written <= 0) throw new IOException("Error writing " + length + " bytes at offset " + offset);
                offset += written;
            }
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            checkOpen();
            int length = Math.min(dest.length, readEndpoint.getMaxPacketSize());
            int read = connection.bulkTransfer(readEndpoint, dest, length, timeout);
            // Here any failed transfer returns 0; the library throws IOException when a failed
            // read turns out to be a lost connection.
            return Math.max(read, 0); // a timeout reads nothing
        }

        @Override
        public void close() throws IOException {
            if (connection == null) throw new IOException("Already closed");
            connection.releaseInterface(dataInterface);
            connection.close();
            connection = null;
        }

        private void checkOpen() throws IOException {
            if (connection == null) throw new IOException("Port not open");
        }
    }
}
