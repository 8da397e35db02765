/*
 * Holds one RFCOMM socket to a paired Bluetooth device found by MAC address. connectBlueTooth
 * checks that the adapter exists and is enabled, finds the bonded device, then opens and connects
 * the socket and stores it for sendData, isConnected and disconnectBlueTooth. Every failure
 * surfaces as a plain Exception with a message, and IOExceptions are wrapped with their own
 * message appended. sendData throws until a connect has succeeded.
 */
package com.zalvador.pos.peripherals.cds;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.zalvador.pos.utilities.Misctool;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection {
    private BluetoothSocket bluetoothSocket;

    public BluetoothAdapter getBTAdapter(Context context) {
        return Misctool.getBluetoothAdapter(context);
    }

    /**
     * Linear search of the bonded set only, with an exact, case-sensitive string match. It returns
     * null when no paired device has that address, so unpaired devices are never found.
     */
    public static BluetoothDevice getDevice(BluetoothAdapter bTAdapter,String macAddress) throws Exception {

        BluetoothDevice bluetoothDevice = null;
        for (BluetoothDevice tempDevice : bTAdapter.getBondedDevices()) {
            if (tempDevice.getAddress().equals(macAddress)) {
                bluetoothDevice = tempDevice;
                break;
            }
        }
        return bluetoothDevice;
    }

    /**
     * connect() blocks until the link is up or throws IOException, so this should not run on the
     * UI thread.
     */
    private BluetoothSocket getSocket(BluetoothDevice bluetoothDevice,UUID serviceUUID) throws Exception {
        BluetoothSocket socket = bluetoothDevice.createRfcommSocketToServiceRecord(serviceUUID);
        socket.connect();
        return socket;
    }

    public boolean connectBlueTooth(Context context,String macAddress,UUID serviceUUID) throws Exception {
        // The adapter is fetched again on each check rather than cached.
        if (getBTAdapter(context) == null) {
            throw new Exception("Bluetooth device is unavailable");
        }

        if (!getBTAdapter(context).isEnabled()) {
            throw new Exception("Bluetooth device not detected. Please open Bluetooth!");
        }

        BluetoothDevice bluetoothDevice = getDevice(getBTAdapter(context),macAddress);
        if (bluetoothDevice == null) {
            throw new Exception("Not Found InnerPrinter!");
        }

        // Only IOException is rewrapped here. Other exceptions from socket creation propagate
        // unchanged, and the stored socket keeps its previous value.
        try{
            bluetoothSocket = getSocket(bluetoothDevice,serviceUUID);
            return true;
        }
        catch (IOException io){
            throw new Exception("Bluetooth connect failed!\n" + io.getMessage());
        }
    }

    /**
     * Does nothing when no socket is held. The field is cleared only after both closes succeed, so
     * if closing fails the old socket stays stored.
     */
    public void disconnectBlueTooth(Context context) throws Exception {
        if(bluetoothSocket!=null){
            try {
                bluetoothSocket.getOutputStream().close();
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
            catch (IOException io){
                throw new Exception("Bluetooth disconnect failed!\n" + io.getMessage());
            }
        }
    }

    public void sendData(byte[] bytes) throws Exception {
        if (bluetoothSocket==null
        ) {
            throw new Exception("Bluetooth sending data failed!, because device is disconnected");
        }
        try {
            bluetoothSocket.getOutputStream().write(bytes, 0, bytes.length);
        }
        catch (IOException io)  {
            throw new Exception("Bluetooth sending data failed!\n" + io.getMessage());
        }
    }
    /**
     * Returns false when no socket is held or when probing its input stream throws. Otherwise it
     * returns the socket's own connected flag.
     */
    public boolean isConnected()  {
        if(bluetoothSocket!=null)
        {
            try {
                // Querying the available byte count does not block and consumes nothing; a failed
                // link throws.
                bluetoothSocket.getInputStream().available();
                // If no exception occurred, report the socket's own connection state
                return bluetoothSocket.isConnected();
            } catch (IOException e) {
                // If an exception occurred, the socket is disconnected
                e.printStackTrace();
                return  false;
            }
        }
        else
        return false;
    }
}
