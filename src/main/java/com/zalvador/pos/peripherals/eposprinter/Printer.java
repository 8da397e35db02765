/*
 * Manages one shared printer connection and sends byte data over Bluetooth, USB or Wi-Fi, chosen
 * from the current configuration. Callers get the instance through getInstance, then call connect,
 * optionally checkPrinterStatus, then sendData, and finally disconnect. The USB path keeps its
 * connection object in a field that connect creates and disconnect clears. isPrinterIdle bundles
 * connect, status check and disconnect into one call. SUNMI cloud printer types are polled for
 * readiness before sending, and other types skip the poll.
 */
package com.zalvador.pos.peripherals.eposprinter;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.peripherals.eposprinter.utils.BluetoothUtil;
import com.zalvador.pos.peripherals.eposprinter.utils.PrinterUtils;
import com.zalvador.pos.peripherals.eposprinter.utils.UsbUtil;
import com.zalvador.pos.peripherals.eposprinter.utils.WifiUtil;
import com.zalvador.pos.utilities.MessagesUtils;

public class Printer {
    private ConfigurationPrinter configurationPrinter;
    /**
     * One instance is shared by every caller of getInstance.
     */
    private static  Printer printer;
    /**
     * Upper bound on status polls in checkPrinterStatus.
     */
    private static int NUM_OF_TRIES = 5;

    public static Printer getInstance(ConfigurationPrinter configurationPrinter) {
        if(printer == null) {
            printer = new Printer(configurationPrinter);
        }
        else{
            // Later calls replace the configuration on the existing instance instead of creating a
            // new one, so every holder sees the latest configuration.
            printer.configurationPrinter = configurationPrinter;
        }
        return printer;
    }

    private  Printer(ConfigurationPrinter configurationPrinter){
        this.configurationPrinter = configurationPrinter;
    }

    /**
     * Set only by a USB connect, and cleared by a USB disconnect or any failed connect; USB
     * sendData and disconnect call through it.
     */
    UsbUtil usbUtil;

    public boolean connect(Context context){
        boolean connectResult = false;
        try{
            final String address = configurationPrinter.getPrinterAddress();
            // Any connection type other than Bluetooth or USB falls through to the Wi-Fi branch,
            // which uses both address and port.
            if((configurationPrinter.getConnectionType() == ConnectionType.Bluetooth))
                BluetoothUtil.connectBlueTooth(context,address);
            else if(configurationPrinter.getConnectionType() == ConnectionType.USB)
            {
                usbUtil = new UsbUtil(context);
                usbUtil.connect();
            }
            else
                WifiUtil.connectWifi(address, configurationPrinter.getPrinterPort());
            MessagesUtils.ShowToast("Printing...", Toast.LENGTH_LONG);
            // A short pause after connecting and showing the toast, before success is reported.
            Thread.sleep(200);
            connectResult = true;
        }catch(Exception e){
            // An exception from any transport clears the USB handle and makes connect return
            // false.
            usbUtil = null;
            MessagesUtils.ShowToast("Printer connect failed!\n" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }

        return connectResult;
    }


    public void disconnect(Context context){
        try{
            // Pauses before closing the transport, matching the pause taken after connecting.
            Thread.sleep(200);
            if(configurationPrinter.getConnectionType() == ConnectionType.Bluetooth)
                BluetoothUtil.disconnectBlueTooth(context);
            else if(configurationPrinter.getConnectionType() == ConnectionType.USB)
            {
                usbUtil.disconnect();
                usbUtil = null;
            }
            else
                WifiUtil.disconnectWifi();
        }catch(Exception e){
            MessagesUtils.ShowToast("Printer disconnect failed!\n" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }

    }

    /***
     * Checks if printer is ready prior to attempting to send data to the printer
     * @return true if the printer is ready; printers other than the SUNMI cloud printers are always reported ready
     * @throws Exception if interrupted while waiting
     */
    public boolean checkPrinterStatus()  throws Exception{
        boolean returnValue = true;
        if(configurationPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_IP
                || configurationPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_BT
                || configurationPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_IP
                || configurationPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_BT) {
            PrinterUtils.PrinterIdleStatus status = null;

            //try a number of times
            int tries = 0;

            // Stops at the first READY or after five attempts. A not-ready attempt waits 3 s,
            // while an attempt that throws is counted without the pause. A printer that never
            // becomes ready therefore costs about 5 × 3 s = 15 s plus the 650 ms below.
            do {
                try {
                    if(configurationPrinter.getConnectionType() == ConnectionType.Bluetooth) {
                        status = BluetoothUtil.isPrinterIdle();
                        if(status == PrinterUtils.PrinterIdleStatus.READY)
                            break;
                    }
                    else{
                        status = WifiUtil.isPrinterIdle();
                        if(status == PrinterUtils.PrinterIdleStatus.READY)
                            break;
                    }
                    Thread.sleep(3000); // not ready yet, 3 sec pause
                } catch (Exception e) {
                    MessagesUtils.ShowToast("Failed to get printer status before send" + e.getMessage(), Toast.LENGTH_LONG);
                }

                ++tries;
            } while (tries != NUM_OF_TRIES);

            Thread.sleep(650); // 650ms delay before sending the data
            // status holds the last poll result, or null if every poll threw, so only a final
            // READY gives true.
            returnValue = (status == PrinterUtils.PrinterIdleStatus.READY);
        }

        return returnValue;
    }

    /**
     * Connects, checks status, and disconnects in finally. Exceptions from the status check are
     * shown as a toast and yield false.
     */
    public boolean isPrinterIdle(Application app) throws Exception{
        boolean status = false;
        try {
            connect(app);
            status = checkPrinterStatus();
        } catch (Exception e) {
            MessagesUtils.ShowToast("Failed to send data to printer after check" + e.getMessage(), Toast.LENGTH_LONG);
        } finally {
            disconnect(app);
        }

        return status;
    }

    /**
     * Routes the bytes to the transport of the current configuration. On USB, this needs an
     * earlier successful connect to have set usbUtil.
     */
    public void sendData(byte[] bs) throws Exception{
        if(configurationPrinter.getConnectionType() == ConnectionType.Bluetooth)
            BluetoothUtil.sendData(bs);
        else if(configurationPrinter.getConnectionType() == ConnectionType.USB)
        {
            usbUtil.sendData(bs);
        }
        else
            WifiUtil.sendData(bs);
    }

}
