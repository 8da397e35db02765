package com.seldatec.scalelib.Usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import android.os.Build
import android.util.Log
import com.seldatec.scalelib.WeightData
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal const val TAG = "ScaleReader"

/**
 * Represents a connection to a USB device
 */
class ScaleUsbConnection(private val usbManager: UsbManager, val device: UsbDevice) {

    protected var usbDeviceConnection: UsbDeviceConnection? = null
    protected var usbInterface: UsbInterface? = null
    protected var usbEndpoint: UsbEndpoint? = null
    protected var usbReadEndpoint: UsbEndpoint? = null

    /** Open a specific USB device */
    fun connect(): ScaleUsbConnection {

        // Keep an existing connection
        if (isConnected()) return this

        try {
            // Initialize USB devices
            val intf = UsbDeviceHelper.findInterface(device)
            // Fields are set before each null check, but usbDeviceConnection is set only after
            // every lookup succeeds, so a failed connect() leaves isConnected() false.
            usbInterface = intf
            if (intf == null) throw IOException("Unable to find USB interface.")
            val endpoint = UsbDeviceHelper.findWriteEndpointIn(intf)
            usbEndpoint = endpoint
            if (endpoint == null) throw IOException("Unable to find USB endpoint.")
            val readEndpoint = UsbDeviceHelper.findReadEndpointIn(intf)
            usbReadEndpoint = readEndpoint
            if (readEndpoint == null) throw IOException("Unable to find USB endpoint.")


            // Open a connection to the device
            val connection = usbManager.openDevice(device) ?: throw IOException("Unable to open USB connection.")
            usbDeviceConnection = connection

            // The result of claiming the interface is ignored here
            connection.claimInterface(intf, true)

        } catch (e: IOException) {
            e.printStackTrace()
            // Callers get a plain Exception; the IOException message is only printed to the stack
            // trace.
            throw Exception("Unable to connect to USB device.")
        }

        return this
    }

    /** Releases the interface and closes the connection */
    fun disconnect(): ScaleUsbConnection {
        val connection = usbDeviceConnection ?: return this
        usbInterface?.let { connection.releaseInterface(it) }
        connection.close()
        usbDeviceConnection = null
        return this
    }

    /** Returns true if a connection to a USB device exists. */
    fun isConnected(): Boolean {
        return usbDeviceConnection != null
    }

    /** Send data to USB device */
    fun sendData(bytes: ByteArray) {
        val intf: UsbInterface? = usbInterface
        val endpoint: UsbEndpoint? = this.usbEndpoint
        val connection: UsbDeviceConnection? = this.usbDeviceConnection

        if (intf != null && endpoint != null && connection != null) {
            // Each transfer claims the interface again and, unlike connect(), fails if the claim
            // is refused.
            if (!connection.claimInterface(intf, true)) {
                throw IOException("Error during claim USB interface.")
            }
            val buffer = ByteBuffer.wrap(bytes)
            val request: UsbRequest = UsbRequest()
            try {
                request.initialize(connection, endpoint)
                if (!request.queue(buffer)) {
                    throw IOException("Error queueing USB request.")
                }
                // Blocks the calling thread until a queued request on this connection completes.
                connection.requestWait()
            } finally {
                // Runs even when queueing fails, so the request is always released.
                request.close()
            }
        } else {
            throw IOException("Unable to connect to USB device.")
        }
    }

    fun readData(): String {
        val intf: UsbInterface? = usbInterface
        val endpoint: UsbEndpoint? = this.usbEndpoint
        val connection: UsbDeviceConnection? = this.usbDeviceConnection

        if (intf != null && endpoint != null && connection != null) {
            if (!connection.claimInterface(intf, true)) {
                throw IOException("Error during claim USB interface.")
            }
            // One read returns at most 20 bytes, so a longer reply is cut off.
            val buffer = ByteBuffer.allocate(20)
            val request: UsbRequest = UsbRequest()
            try {
                request.initialize(connection, usbReadEndpoint)
                if (!request.queue(buffer)) {
                    throw IOException("Error queueing USB request.")
                }
                // Waits at most 1000 ms, like the library's serial reads, so a scale that does not
                // answer gives an empty reply; the timed wait needs API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        connection.requestWait(1000)
                    } catch (e: TimeoutException) {
                        // The cancelled request still completes and is collected before it is closed
                        request.cancel()
                        connection.requestWait()
                    }
                } else {
                    connection.requestWait()
                }
                buffer.flip()
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                return String(bytes, StandardCharsets.UTF_8)
            } finally {
                request.close()
            }
        } else {
            throw IOException("Unable to connect to USB device.")
        }
    }

    private fun sendWeightRequest() {
        sendData(byteArrayOf(0x57, 0x0D))
    }

    suspend fun readFromScale(): WeightData? {
        // USB is not connected
        if (usbDeviceConnection == null) {
            // Not connected yields null rather than an error, so connect() must run first.
            return null
        }

        // Can't establish USB connection
        if (usbInterface == null || usbEndpoint == null) {
            throw IOException("Unable to connect to USB device.")
        }

        // Send weight request
        sendWeightRequest()
        // Gives the scale 100 ms to answer. Sleeping on the IO dispatcher leaves the caller's
        // thread free.
        withContext(Dispatchers.IO) { Thread.sleep(100) }

        var response = readData()

        // Response does not contain weight data
        if (!response.contains("w")) {
            // Only one retry; if the second reply also lacks "w", the result is null.
            response = readData()
        }
        Log.d(TAG, "Scale Response: $response")

        // Response contains weight data
        if (response.contains("w")) {
            // Example: "w   12.5 kg" splits on three spaces to "12.5 kg", then on one space to
            // weight "12.5" and unit "kg". A reply with too few parts throws
            // IndexOutOfBoundsException.
            return response.split("   ")[1].split(" ").let {
                val weight = it[0].trim()
                val unit = it[1].trim()
                WeightData(weight, unit)
            }
        }

        // Unable to read from scale
        return null
    }
}
