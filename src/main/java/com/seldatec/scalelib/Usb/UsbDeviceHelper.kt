/*
 * Scans a USB device's interfaces in index order for the first one that holds both a bulk OUT and
 * a bulk IN endpoint. The endpoint finders can also be used on their own for an interface already
 * chosen.
 */
package com.seldatec.scalelib.Usb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface

/**
 * Finds the interface and the bulk endpoints that a serial scale is read and written through.
 */
object UsbDeviceHelper {

    /** The first interface with a bulk endpoint each way, or null. */
    fun findInterface(device: UsbDevice): UsbInterface? {
        for (i in 0 until device.interfaceCount) {
            val intf = device.getInterface(i)
            // An interface with endpoints in only one direction, or with only interrupt or control
            // endpoints, is skipped.
            if (findWriteEndpointIn(intf) != null && findReadEndpointIn(intf) != null) return intf
        }
        return null
    }

    /** The bulk endpoint towards the device, or null. */
    fun findWriteEndpointIn(intf: UsbInterface): UsbEndpoint? = findBulkEndpoint(intf, UsbConstants.USB_DIR_OUT)

    /** The bulk endpoint from the device, or null. */
    fun findReadEndpointIn(intf: UsbInterface): UsbEndpoint? = findBulkEndpoint(intf, UsbConstants.USB_DIR_IN)

    private fun findBulkEndpoint(intf: UsbInterface, direction: Int): UsbEndpoint? {
        for (i in 0 until intf.endpointCount) {
            val endpoint = intf.getEndpoint(i)
            // USB_DIR_OUT runs from host to device and USB_DIR_IN from device to host; the first
            // matching endpoint in index order is taken.
            if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.direction == direction) return endpoint
        }
        return null
    }
}
