/*
 * Callbacks for following Bluetooth discovery start and end, adapter state changes, pairing, each
 * found device, and receiving the controller.
 */
package com.zalvador.pos.peripherals.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDiscoveryDeviceListener {
	void onDeviceDiscoveryStarted();
	void onDeviceDiscoveryEnd();
	void onBluetoothStatusChanged();
	void onBluetoothTurningOn();
	void onDevicePairingEnded();
	void onDeviceDiscovered(BluetoothDevice device);
	void setBluetoothController(BluetoothController bluetoothController);
}
