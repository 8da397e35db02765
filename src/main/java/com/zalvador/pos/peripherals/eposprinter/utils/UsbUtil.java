/*
 * Finds an attached USB printer through UsbManager, claims its interface and streams bytes to it
 * over a bulk OUT endpoint. connect must succeed before sendData. disconnect releases the
 * interface and closes the connection, after which connect can run again. The connection state
 * lives in this instance, unlike the static Bluetooth and Wi-Fi connections.
 */
package com.zalvador.pos.peripherals.eposprinter.utils;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * The connection to the first attached USB printer (an interface of the printer class with a
 * bulk OUT endpoint) that the app has permission to use.
 */
public class UsbUtil {

    /**
     * Milliseconds each bulk transfer may wait.
     */
    private static final int TIMEOUT = 5000;

    private final UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface printerInterface;
    private UsbEndpoint endpointOut;

    public UsbUtil(Context context) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public void connect() throws Exception {
        if (usbManager == null) {
            throw new Exception("USB is unavailable");
        }
        // Scans devices, then their interfaces, then their endpoints. The first printer-class
        // interface with a bulk OUT endpoint is chosen, and the search ends there even if
        // permission or opening then fails.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        // Permission is only checked here, never requested, so the caller must
                        // have obtained it from UsbManager beforehand.
                        if (!usbManager.hasPermission(device)) {
                            throw new Exception("No permission for USB printer " + device.getDeviceName());
                        }
                        UsbDeviceConnection deviceConnection = usbManager.openDevice(device);
                        // Claiming with force set to true detaches a kernel driver bound to the
                        // interface. A connection that opens but cannot claim is closed before the
                        // throw.
                        if (deviceConnection == null || !deviceConnection.claimInterface(usbInterface, true)) {
                            if (deviceConnection != null) deviceConnection.close();
                            throw new Exception("USB printer could not be opened");
                        }
                        connection = deviceConnection;
                        printerInterface = usbInterface;
                        endpointOut = endpoint;
                        return;
                    }
                }
            }
        }
        throw new Exception("No USB printer found");
    }

    public void sendData(byte[] bytes) throws Exception {
        if (connection == null) {
            throw new Exception("USB sending data failed!, because device is disconnected");
        }
        int offset = 0;
        while (offset < bytes.length) {
            // Sends at most 64 packets per transfer. Example: a 64-byte max packet and 10000 bytes
            // give chunks of 4096, 4096 and 1808.
            int length = Math.min(endpointOut.getMaxPacketSize() * 64, bytes.length - offset);
            int sent = connection.bulkTransfer(endpointOut, bytes, offset, length, TIMEOUT);
            if (sent < 0) {
                throw new Exception("USB sending data failed!");
            }
            // Advances by what the device actually accepted, so a short transfer resumes from that
            // point.
            offset += sent;
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.releaseInterface(printerInterface);
            connection.close();
            connection = null;
        }
    }
}
