/*
 * Keeps one static RFCOMM socket to a bonded Bluetooth printer, shared by every caller in the
 * process. connectBlueTooth finds the device by MAC address and opens the socket. sendData and
 * isPrinterIdle then use that socket, and disconnectBlueTooth closes it. Every failure comes back
 * as a plain Exception with a readable message, and calls made before a successful connect throw
 * instead of doing nothing.
 */
package com.zalvador.pos.peripherals.eposprinter.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * The one RFCOMM (serial port profile) connection to a paired Bluetooth printer, done as
 * peripherals.cds.BluetoothConnection does it for the customer display.
 */
public class BluetoothUtil {

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord; the printer has to offer a service
     * record with it.
     */
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * It is set only after connect succeeds and cleared only after a successful close, so null
     * means there is no open connection.
     */
    private static BluetoothSocket bluetoothSocket;

    private static BluetoothAdapter getBTAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private static BluetoothDevice getDevice(BluetoothAdapter bTAdapter, String macAddress) {
        // Only already-paired devices are searched. The address comparison is exact, so its case
        // must match what the adapter reports.
        for (BluetoothDevice tempDevice : bTAdapter.getBondedDevices()) {
            if (tempDevice.getAddress().equals(macAddress)) {
                return tempDevice;
            }
        }
        return null;
    }

    public static void connectBlueTooth(Context context, String macAddress) throws Exception {
        BluetoothAdapter adapter = getBTAdapter(context);
        if (adapter == null) {
            throw new Exception("Bluetooth device is unavailable");
        }
        if (!adapter.isEnabled()) {
            throw new Exception("Bluetooth device not detected. Please open Bluetooth!");
        }
        BluetoothDevice bluetoothDevice = getDevice(adapter, macAddress);
        if (bluetoothDevice == null) {
            throw new Exception("Not Found InnerPrinter!");
        }
        try {
            BluetoothSocket socket = bluetoothDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
            // connect blocks until the link is up or fails, and the static socket is replaced only
            // when it succeeds.
            socket.connect();
            bluetoothSocket = socket;
        } catch (IOException io) {
            throw new Exception("Bluetooth connect failed!\n" + io.getMessage());
        }
    }

    public static void disconnectBlueTooth(Context context) throws Exception {
        if (bluetoothSocket != null) {
            try {
                // The output stream is closed before the socket. If either close throws, the field
                // keeps its old socket.
                bluetoothSocket.getOutputStream().close();
                bluetoothSocket.close();
                bluetoothSocket = null;
            } catch (IOException io) {
                throw new Exception("Bluetooth disconnect failed!\n" + io.getMessage());
            }
        }
    }

    public static void sendData(byte[] bytes) throws Exception {
        if (bluetoothSocket == null) {
            throw new Exception("Bluetooth sending data failed!, because device is disconnected");
        }
        try {
            bluetoothSocket.getOutputStream().write(bytes, 0, bytes.length);
        } catch (IOException io) {
            throw new Exception("Bluetooth sending data failed!\n" + io.getMessage());
        }
    }

    public static PrinterUtils.PrinterIdleStatus isPrinterIdle() throws Exception {
        if (bluetoothSocket == null) {
            throw new Exception("Bluetooth status failed!, because device is disconnected");
        }
        // Sends the status query and blocks reading the one-byte reply on the same socket.
        return PrinterUtils.queryIdleStatus(bluetoothSocket.getInputStream(), bluetoothSocket.getOutputStream());
    }
}
