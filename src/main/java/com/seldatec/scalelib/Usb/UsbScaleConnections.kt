/*
 * Narrows the attached USB devices to those reporting device class 0 and the product name
 * "USB-RS232 Cable", and offers a shortcut that returns the first match. Results are unopened
 * ScaleUsbConnection objects.
 */
package com.seldatec.scalelib.Usb

import android.content.Context

class UsbScaleConnections(context: Context) : UsbConnections(context) {

    companion object {
        /**
         * Returns null when no device matches; the chosen connection still needs connect() before
         * readFromScale() does any I/O.
         */
        fun selectFirstConnected(context: Context): ScaleUsbConnection? {
            val connections = UsbScaleConnections(context).getList()
            if (connections != null && connections.isNotEmpty()) {
                return connections[0]
            } else {
                return null
            }
        }
    }

    override fun getList(): Array<ScaleUsbConnection>? {
        super.getList()?.let {
            return it.filter { connection ->
                val device = connection.device
                // Check the device class, the product name and the interface
                (device.deviceClass == 0 && device.productName == "USB-RS232 Cable" && UsbDeviceHelper.findInterface(device) != null)
                        // Check the device class and the product name
                        || (device.deviceClass == 0 && device.productName == "USB-RS232 Cable")
            }.toTypedArray()
        }
        return null
    }

}
