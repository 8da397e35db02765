/*
 * Wraps an adapter and one listener. The constructor links the listener back to this controller
 * and registers a receiver for discovery, adapter-state and bond broadcasts, which is removed when
 * the owning activity is destroyed. Calls such as startDiscovery, cancelDiscovery and pair act on
 * the adapter and tell the listener at once, while the receiver reports the outcomes that arrive
 * later. Two fields carry state from calls to later broadcasts: the deferred-discovery flag and
 * the device whose pairing is pending.
 */
package com.zalvador.pos.peripherals.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Drives discovery and pairing on one adapter and reports the adapter's broadcasts to the
 * listener. A discovery asked for while Bluetooth is off starts once the adapter reports it is on.
 */
@SuppressLint("MissingPermission")
public class BluetoothController {

    /**
     * Registers the receiver and opens the enable request; its destruction ends this controller's
     * broadcasts.
     */
    private final Activity context;
    /**
     * isBluetoothEnabled accepts a null adapter and returns false; every other method calls the
     * adapter directly and needs a real one.
     */
    private final BluetoothAdapter bluetooth;
    private final BluetoothDiscoveryDeviceListener listener;
    /**
     * Set by turnOnBluetoothAndScheduleDiscovery. It is cleared at STATE_ON, which starts the
     * discovery, or at STATE_OFF, so a discovery deferred before a turn-off does not start on a
     * later turn-on.
     */
    private boolean bluetoothDiscoveryScheduled;
    // The device a pairing was started with from pair(); null when none is pending.
    private BluetoothDevice boundingDevice;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    listener.onDeviceDiscovered(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                    break;
                // startDiscovery has already called onDeviceDiscoveryStarted before this broadcast
                // arrives, so the listener hears the start twice per discovery.
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    listener.onDeviceDiscoveryStarted();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    listener.onDeviceDiscoveryEnd();
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_TURNING_ON) {
                        listener.onBluetoothTurningOn();
                    } else if (state == BluetoothAdapter.STATE_ON && bluetoothDiscoveryScheduled) {
                        bluetoothDiscoveryScheduled = false;
                        startDiscovery();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        bluetoothDiscoveryScheduled = false;
                    }
                    listener.onBluetoothStatusChanged();
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    // Only the pairing started here ends it, once it is no longer bonding.
                    if (boundingDevice != null && boundingDevice.equals(device) && bondState != BluetoothDevice.BOND_BONDING) {
                        listener.onDevicePairingEnded();
                        // Cleared only after the listener call, because onDevicePairingEnded reads
                        // the device back through getBoundingDevice.
                        boundingDevice = null;
                    }
                    break;
            }
        }
    };

    /**
     * The listener gets its controller before the receiver is registered, so no broadcast can
     * reach a listener that lacks it.
     */
    public BluetoothController(Activity context, BluetoothAdapter adapter, BluetoothDiscoveryDeviceListener listener) {
        this.context = context;
        this.bluetooth = adapter;
        this.listener = listener;
        listener.setBluetoothController(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        // These callbacks see every activity of the application; only the destruction of this
        // controller's own activity unregisters the receiver and this callback.
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == context) {
                    context.unregisterReceiver(receiver);
                    context.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public boolean isBluetoothEnabled() {
        return bluetooth != null && bluetooth.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on; the discovery starts when the adapter reports it is on.
     */
    public void turnOnBluetoothAndScheduleDiscovery() {
        // The flag is set before the system request opens, so the STATE_ON broadcast that follows
        // always finds it. If the user declines, it stays set until the adapter next turns on or
        // off.
        bluetoothDiscoveryScheduled = true;
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public boolean isDiscovering() {
        return bluetooth.isDiscovering();
    }

    /**
     * A running discovery is restarted. If the adapter refuses to start, the listener is told the
     * discovery ended.
     */
    public void startDiscovery() {
        if (bluetooth.isDiscovering()) {
            bluetooth.cancelDiscovery();
        }
        // The listener hears of the start before the adapter is asked, so a refusal can be
        // followed straight away by onDeviceDiscoveryEnd.
        listener.onDeviceDiscoveryStarted();
        if (!bluetooth.startDiscovery()) {
            listener.onDeviceDiscoveryEnd();
        }
    }

    public void cancelDiscovery() {
        bluetooth.cancelDiscovery();
        // The listener is told at once; a DISCOVERY_FINISHED broadcast may follow and call
        // onDeviceDiscoveryEnd a second time.
        listener.onDeviceDiscoveryEnd();
    }

    public boolean isAlreadyPaired(BluetoothDevice device) {
        return bluetooth.getBondedDevices().contains(device);
    }

    /**
     * Starts bonding (discovery is stopped first, as it slows the link down). Returns whether the
     * bonding started; the outcome arrives later through onDevicePairingEnded.
     */
    public boolean pair(BluetoothDevice device) {
        if (bluetooth.isDiscovering()) {
            bluetooth.cancelDiscovery();
        }
        // Set before createBond, so the device is known for any bond broadcast that follows;
        // cleared if bonding did not start, so no end is reported.
        boundingDevice = device;
        boolean started = device.createBond();
        if (!started)
            boundingDevice = null;
        return started;
    }

    /**
     * The device of the pending pairing, while onDevicePairingEnded runs.
     */
    public BluetoothDevice getBoundingDevice() {
        return boundingDevice;
    }

    public static String deviceToString(BluetoothDevice device) {
        return "[Address: " + device.getAddress() + ", Name: " + getDeviceName(device) + "]";
    }

    /**
     * The device name, or its address when it has none.
     */
    public static String getDeviceName(BluetoothDevice device) {
        String deviceName = device.getName();
        if (deviceName == null) {
            deviceName = device.getAddress();
        }
        return deviceName;
    }
}
