/*
 * Drives a Robolectric-shadowed BluetoothDevice from test code. Discovery and bond answers reach
 * the app only as broadcasts sent on the given context. The link is read or cut through the
 * output-stream sink of a shadowed RFCOMM socket, reached by the service UUID the caller passes.
 */
package com.zalvador.pos.standins;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth customer display within range of the register, through Robolectric's
 * Bluetooth shadows: while the adapter discovers it is found (the adapter's ACTION_FOUND
 * broadcast), and a bonding the app starts with it ends as the display answers (accepts: it is
 * bonded and among the adapter's bonded devices; refuses: no bond), told by ACTION_BOND_STATE_CHANGED.
 * Over its RFCOMM socket it takes the sale as a JSON line (CR LF ended) and shows it; it can go
 * out of range, which breaks the link.
 */
public class BluetoothDisplay {

    private final Context context;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;

    public BluetoothDisplay(Context context, String address, String name) {
        this.context = context;
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The display takes bonding requests.
        shadowOf(device).setCreatedBond(true);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Comes into range: found if the adapter is discovering. */
    public void comeInRange() {
        if (!adapter.isDiscovering())
            return;
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        context.sendBroadcast(found);
    }

    /** Already paired with the register. */
    public void bond() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** Answers the pending bonding request. */
    public void answerPairing(boolean accept) {
        if (accept)
            bond();
        else
            shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
        Intent changed = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        changed.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        changed.putExtra(BluetoothDevice.EXTRA_BOND_STATE, device.getBondState());
        context.sendBroadcast(changed);
    }

    /** The next line the register sent over the link, without its CR LF; null if none is waiting. */
    public String readLine(UUID serviceUuid) throws IOException {
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(serviceUuid)).getOutputStreamSink();
        if (sink.available() == 0)
            return null;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = sink.read()) != -1 && b != '\n') {
            if (b != '\r')
                line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Goes out of range: the link breaks, what the register writes fails. */
    public void goOutOfRange(UUID serviceUuid) throws IOException {
        shadowOf(device.createRfcommSocketToServiceRecord(serviceUuid)).getOutputStreamSink().close();
    }
}
