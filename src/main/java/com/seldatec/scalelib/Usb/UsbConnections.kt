/*
 * Wraps every device the system USB service currently lists in an unopened ScaleUsbConnection,
 * returning null only when usbManager is null.
 */
package com.seldatec.scalelib.Usb

import android.content.Context
import android.hardware.usb.UsbManager

open class UsbConnections(context: Context) {

    protected var usbManager: UsbManager? = context.getSystemService(Context.USB_SERVICE) as UsbManager

    open fun getList(): Array<ScaleUsbConnection>? {
        usbManager?.let {
            return it.deviceList.values.toList().map { device -> ScaleUsbConnection(it, device) }.toTypedArray()
        }
        return null
    }

}
