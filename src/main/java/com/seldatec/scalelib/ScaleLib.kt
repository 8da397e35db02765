/*
 * Drives a serial weighing scale over USB on Android using the usb-serial-for-android drivers.
 * connect finds the adapter, asks for USB permission if it lacks it, and opens the adapter's first
 * port at 4800 baud, 8 data bits, one stop bit and no parity. When the user grants access, the
 * permission broadcast receiver calls connect again. The open port is kept in usbSerialPort, which
 * every read and write method uses and disconnect clears, so connect must succeed before any read.
 * The three readScale variants share one exchange: send W plus carriage return, wait 100 ms, read
 * up to 64 bytes and parse a weight and unit from the reply. They differ only in how the result or
 * a failure reaches the caller.
 */
package com.seldatec.scalelib

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import com.seldatec.scalelib.Usb.ScaleUsbConnection
import com.seldatec.scalelib.Usb.UsbScaleConnections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScaleLib (private val context: Context) {
    private var scaleConnection: ScaleUsbConnection? = null
    private var listener: ScaleConnectionListener? = null
    /**
     * Set only by connect and cleared by disconnect. While it is null, sendData and readData
     * throw, readScale and readScaleAsync return null, and readScaleListener reports an error.
     */
    private var usbSerialPort: UsbSerialPort?=null

    /**
     * Receives the result of the permission request made in connect, which registers it each time
     * permission is missing.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Ignores any broadcast whose action is not the package-qualified permission action.
            if (getFullPermissionName() == action) {
                synchronized(this) {
                    val device = intent.getParcelableExtra<UsbDevice>(
                        UsbManager.EXTRA_DEVICE
                    )
                    // A denied request leaves the port closed and reports nothing. A grant
                    // re-enters connect, which now passes the permission check and opens the port.
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false
                        )
                    ) {
                        connect()
                    }
                }
            }
        }
    }

    /**
     * Returns without throwing when no driver is found, the device does not match or permission is
     * missing, and reports each case only by toast. Callers cannot tell from the return whether
     * the port is open.
     */
    fun connect() {
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val availableDrivers: List<UsbSerialDriver> = UsbSerialProber.getDefaultProber().findAllDrivers(manager)
        if (availableDrivers.isEmpty()) {
            MessagesUtils.ShowToast(context = context, "No USB scale found!",Toast.LENGTH_LONG)
            return
        }
        // Only a device whose USB product name is exactly "USB-RS232 Cable" is accepted. Other
        // serial adapters found by the prober are ignored.
        val driver = availableDrivers.firstOrNull{it.device.productName == "USB-RS232 Cable"}

        if (driver == null) {
            MessagesUtils.ShowToast(context = context, "scale is not connected!",Toast.LENGTH_LONG)
            return
        }

        val device = driver.device

        if (!manager.hasPermission(device)) {
            // From API 34 a mutable PendingIntent needs an explicit intent, so the package is set. From
            // API 31 one of the two mutability flags is required, and MUTABLE lets the system add the
            // device and grant extras.
            var flags = if (Build.VERSION.SDK_INT >= 34) {
                PendingIntent.FLAG_MUTABLE
            }else if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_MUTABLE
            }else{
                0
            }

            val permissionIntent = PendingIntent.getBroadcast(context,0, Intent("${context.packageName}$ACTION_USB_PERMISSION").setPackage(context.packageName), flags)
            val filter = IntentFilter(
                "${context.packageName}$ACTION_USB_PERMISSION"
            )
            // The receiver is registered before permission is requested so that the grant
            // broadcast cannot arrive unheard.
            ContextCompat.registerReceiver(context,usbReceiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED)
            manager.requestPermission(device, permissionIntent)
            // This toast appears while the permission dialog is still pending. The port opens
            // later from usbReceiver if access is granted.
            MessagesUtils.ShowToast(context = context, "Could not connect to USB device! no permission",Toast.LENGTH_LONG)
            return
        }

        val connection = manager.openDevice(device)

        usbSerialPort = driver.ports[0]
        usbSerialPort?.open(connection)
        // These serial settings must match the scale's own, or replies arrive garbled or not at
        // all.
        usbSerialPort?.setParameters(4800, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)

    }

    private fun connect2() {
        val usbDevice = UsbScaleConnections.selectFirstConnected(context)
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        if (usbDevice == null) {
            MessagesUtils.ShowToast(context = context, "No USB device found!",Toast.LENGTH_LONG)
            return
        }
        val device = usbDevice.device
        if (manager.hasPermission(device)) {
            scaleConnection = ScaleUsbConnection(manager, device)
            try {
                scaleConnection!!.connect()
            } catch (e: Exception) {
                MessagesUtils.ShowToast(context = context, "No USB device found!" + e.message,Toast.LENGTH_LONG)
            }
        } else {
            var flags = 0
            if (Build.VERSION.SDK_INT >= 31) {
                flags = PendingIntent.FLAG_MUTABLE
            }
            val permissionIntent = PendingIntent.getBroadcast(context,0, Intent("${context.packageName}$ACTION_USB_PERMISSION"), flags)
            val filter = IntentFilter(
                "${context.packageName}$ACTION_USB_PERMISSION"
            )
            ContextCompat.registerReceiver(context,usbReceiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED)

            manager.requestPermission(device, permissionIntent)
            try{
                Thread.sleep(3000)
                scaleConnection?.connect()
            }catch (ignore:Exception){}
        }
    }

    /**
     * Does nothing if no port is open. Afterwards, reads behave as if connect had never succeeded.
     */
    fun disconnect() {
        usbSerialPort?.close()
        usbSerialPort = null
    }

    private fun disconnect2() {
        try {
            if (scaleConnection != null) {
                scaleConnection!!.disconnect()
                scaleConnection = null
            }
            context.unregisterReceiver(usbReceiver)
        } catch (ignore: Exception){
        } finally {
            scaleConnection = null
        }
    }

    /**
     * Writes with a 1000 ms timeout and throws NullPointerException if no port is open.
     */
    fun sendData(bytes: ByteArray) {
        usbSerialPort!!.write(bytes, 1000)
    }

    /**
     * Blocks up to 1000 ms, takes at most 64 bytes and decodes them as UTF-8. It returns an empty
     * string if nothing arrived.
     */
    fun readData(): String {
        val data = ByteArray(64)
        val size = usbSerialPort!!.read(data, 1000)
        return String(data, 0, size)
    }

    /**
     * Only the 100 ms pause runs on Dispatchers.IO. The write and the read, which blocks for up to
     * 1000 ms, run on the caller's dispatcher.
     */
    suspend fun readScaleAsync(): WeightData? {
        val command = byteArrayOf('W'.code.toByte(), '\r'.code.toByte())
        usbSerialPort?.write(command,1000)

        withContext(Dispatchers.IO) {
            Thread.sleep(100)
        }

        val data = ByteArray(64)
        // With no open port, nothing is written, size becomes 0 and the empty reply leads to a
        // null result.
        val size = usbSerialPort?.read(data,1000)?:0
        val response = String(data,0,size)
        Log.d("Scale","Scale Response: $response")

        // Parsing example: the reply "w   1.25 lb" splits on three spaces into ["w", "1.25 lb"],
        // and the second part splits on one space into weight "1.25" and unit "lb".
        if (response.contains("w")) {
            val match = response.split("   ")
            // A reply that contains w but lacks the three-space gap, or the space after the
            // number, throws IndexOutOfBoundsException to the caller.
            val parts = match[1].split(" ")
            val weight = parts[0].trim()
            val unit = parts[1].trim()
            return WeightData(weight = weight,unit = unit)
        }
        return null
    }
    /**
     * Blocking form of readScaleAsync. It sleeps the calling thread 100 ms and may block a further
     * 1000 ms on the read.
     */
    fun readScale(): WeightData? {
        val command = byteArrayOf('W'.code.toByte(), '\r'.code.toByte())
        usbSerialPort?.write(command,1000)
        Thread.sleep(100)

        val data = ByteArray(64)
        val size = usbSerialPort?.read(data,1000)?:0
        val response = String(data,0,size)
        Log.d("Scale","Scale Response: $response")

        // A null result means there is no port, no reply, or a reply without a lowercase w.
        if (response.contains("w")) {
            val match = response.split("   ")
            val parts = match[1].split(" ")
            val weight = parts[0].trim()
            val unit = parts[1].trim()
            return WeightData(weight = weight,unit = unit)
        }
        return null
    }

    fun setListener(listener: ScaleConnectionListener) {
        this.listener = listener
    }

    /**
     * Throws only when no listener is set. Every other outcome, including a missing port and parse
     * failures, reaches the listener synchronously on the calling thread.
     */
    fun readScaleListener() {
        if (listener == null) {
            throw Exception("listener is null. please use setListener to set a listener")
        }
        try {
            if (usbSerialPort == null) {
                listener?.onError("usbSerialPort is null")
                return
            }

            val command = byteArrayOf('W'.code.toByte(), '\r'.code.toByte())
            usbSerialPort?.write(command,1000)
            Thread.sleep(100)

            val data = ByteArray(64)
            val size = usbSerialPort?.read(data,1000)?:0
            val response = String(data,0,size)
            Log.d("Scale","Scale Response: $response")

            if (response.contains("w")) {
                val match = response.split("   ")
                val parts = match[1].split(" ")
                val weight = parts[0].trim()
                val unit = parts[1].trim()
                listener?.onDataReceived(WeightData(weight = weight,unit = unit))
            }else{
                listener?.onError("No response from scale")
            }
        } catch (e:Exception){
            listener?.onError("error reading from scale "+ e.message)
        }
    }

    /**
     * connect builds both the PendingIntent and the receiver filter from this same string, which
     * is why usbReceiver matches the grant.
     */
    private fun getFullPermissionName() = "${context.packageName}$ACTION_USB_PERMISSION"

    companion object {
        const val ACTION_USB_PERMISSION = ".USB_PERMISSION"
    }
}
