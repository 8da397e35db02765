/*
 * Written bytes gather until a full "W\r" query, which sets the one pending reply; the next IN
 * transfer returns that reply once and clears it. The weight and unit are static, so every
 * connection reads the values put last set.
 */
package com.zalvador.pos.standins;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the USB scale behind its USB-RS232 cable (a CDC serial device named
 * "USB-RS232 Cable"), as a Robolectric shadow of the UsbDeviceConnection the app opens to it
 * (use with {@code @Config(shadows = UsbScale.class)}). Bytes the app writes to the bulk OUT
 * endpoint reach the scale; on the weigh query {@code W\r} it answers, on the bulk IN endpoint,
 * "w", three spaces, the weight put on it, a space, the unit and CR. Robolectric's own shadow
 * only records what is written.
 */
@Implements(UsbDeviceConnection.class)
public class UsbScale extends ShadowUsbDeviceConnection {

    private static final int READ_ENDPOINT = 0x81;
    private static String weight = "0.000";
    private static String unit = "kg";

    private final StringBuilder received = new StringBuilder();
    private byte[] reply = new byte[0];

    /** Plugs the scale in (with the app's permission to use it). */
    public static UsbDevice attach(Context context) {
        UsbInterface data = new UsbInterface(0, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(READ_ENDPOINT, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "scale", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {data});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x067b, 0x2303, 0, 0, 0,
                "Prolific", "USB-RS232 Cable", "1.0", new UsbConfiguration[] {configuration}, null,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SCALE0001";
                    }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** What lies on the scale. */
    public static void put(String weight, String unit) {
        UsbScale.weight = weight;
        UsbScale.unit = unit;
    }

    @Override
    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        // The timeout argument is ignored here: with no reply pending, an IN transfer returns 0 at
        // once, whereas Android's bulkTransfer waits up to the timeout and returns a negative
        // value on failure.
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            int count = Math.min(length, reply.length);
            System.arraycopy(reply, 0, buffer, offset, count);
            reply = new byte[0];
            return count;
        }
        received.append(new String(buffer, offset, length, StandardCharsets.US_ASCII));
        int query;
        while ((query = received.indexOf("W\r")) >= 0) {
            received.delete(0, query + 2);
            reply = ("w   " + weight + " " + unit + "\r").getBytes(StandardCharsets.US_ASCII);
        }
        return length;
    }

    @Override
    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }
}
