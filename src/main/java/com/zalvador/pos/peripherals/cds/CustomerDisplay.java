/*
 * Keeps one CustomerDisplay per screen configuration id in a static map and sends CDSMessage
 * objects to that screen. The IsPresentationMode setting picks the transport: presentation mode
 * binds to a messenger service in another app and sends JSON in a Bundle, and the other mode
 * writes JSON followed by CR LF over a Bluetooth socket. getInstance creates and connects an
 * instance on first use and afterwards only swaps in the new config. Each send retries once by
 * tearing down, reconnecting and sending again, then rethrows a second failure.
 */
package com.zalvador.pos.peripherals.cds;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.peripherals.cds.models.CDSMessage;
import com.zalvador.pos.utilities.EntityHelper;

import java.util.HashMap;
import java.util.Map;

public class CustomerDisplay {

    /**
     * Keyed by ConfigurationScreen id. The map is static and unsynchronized, and nothing here ever
     * removes an entry.
     */
    private static Map<Long, CustomerDisplay> Instances  = new HashMap<>();
    public static Map<Long, CustomerDisplay> getInstances() {
        return Instances;
    }
    /**
     * Replaced on each getInstance for an existing id, so the transport choice in later calls
     * follows the latest config.
     */
    private ConfigurationScreen customerDisplayConfig;

    public ConfigurationScreen getCustomerDisplayConfig() {
        return customerDisplayConfig;
    }
    public CustomerDisplaySettings getCustomerDisplaySettings() {
        return customerDisplayConfig.getCustomerDisplaySettings();
    }

    /**
     * Created only when settings exist and presentation mode is off; null otherwise.
     */
    private BluetoothConnection bluetoothConnection;
    public BluetoothConnection getBluetoothConnection() {
        return bluetoothConnection;
    }
    /**
     * Set true by connect in both modes, even though presentation mode only requests a bind. The
     * byte path checks it to decide whether to reconnect.
     */
    private boolean isConnected;
    /**
     * posMessenger and isBound are written by the ServiceConnection callbacks. isBound is also
     * cleared by unbind and by a failed JSON send.
     */
    Messenger posMessenger = null;
    boolean isBound = false;
    // Latest message requested while the messenger is not yet connected; sent on connection.
    private Message pendingMessage = null;
    private CustomerDisplay(ConfigurationScreen customerDisplayConfig) {
        isConnected=false;
        this.customerDisplayConfig = customerDisplayConfig;
        if (customerDisplayConfig.getCustomerDisplaySettings() != null && !customerDisplayConfig.getCustomerDisplaySettings().IsPresentationMode)
        {
            bluetoothConnection= new BluetoothConnection();
        }
    }
    /**
     * For example, the first call for id 5 builds the instance, stores it and connects. A second
     * call for id 5 returns the same object with its config replaced and makes no new connection
     * attempt. The result of connect is ignored; a failed connect leaves isConnected false, so the
     * next byte send tries again.
     */
    public static CustomerDisplay getInstance(ConfigurationScreen cdsConfig, Context context)
    {
        CustomerDisplay cds = Instances.get(cdsConfig.getId());
        if(cds==null) {
            cds = new CustomerDisplay(cdsConfig);
            Instances.put(cdsConfig.getId(),cds);
            cds.connect(context);
        }
        else
            cds.customerDisplayConfig=cdsConfig;
        return cds;
    }

    /**
     * Its methods lock this ServiceConnection object, the same monitor sendDataAsJson takes with
     * synchronized (connection). That way a message is either queued before the callback drains
     * the queue, or sent directly after posMessenger is set.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established; wrap the binder in a Messenger to talk to the service.
            synchronized (this) {
                posMessenger = new Messenger(service);
                isBound = true;
                if (pendingMessage != null) {
                    try {
                        posMessenger.send(pendingMessage);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Cleared even when the send threw, so a queued message whose send fails is
                    // dropped.
                    pendingMessage = null;
                }
            }
        }

        // Does not take the lock and leaves any pending message in place for the next connection.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            posMessenger = null;
            isBound = false;
        }
    };

    /**
     * Returns true whatever bindService reports. The binder arrives later through the connection
     * callback, not from this call.
     */
    protected boolean bindScreenService(Context context) {

        Intent i = new Intent();
        i.setComponent(new ComponentName("com.zalvador.inzziicds", "com.zalvador.inzziicds.data.local.messengerservice.MessengerService"));
        context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        return true;
    }

    /**
     * Acts only while bound, and unbinds through the application context.
     */
    protected void unbindScreenService() {
        if (isBound) {
            PosApplication.appContext.unbindService(connection);
            isBound = false;
        }
    }

    /**
     * Presentation mode only requests a bind and reports success at once. Bluetooth mode opens the
     * socket, then pauses 200 ms. Any exception, including a missing Bluetooth connection object,
     * yields false with isConnected false.
     */
    public boolean connect(Context context)   {
        try{

            String url=customerDisplayConfig.getScreenAddress();

            if(customerDisplayConfig.getCustomerDisplaySettings() != null && customerDisplayConfig.getCustomerDisplaySettings().IsPresentationMode) {
                bindScreenService(context);
            }
            else
            {
                bluetoothConnection.connectBlueTooth(context,url, CustomerDisplayManager.SERVICE_UUID);
                Thread.sleep(200);
            }
            isConnected=true;
            return true;
        }
        catch (Exception e){
            e.printStackTrace();
            isConnected=false;
            return  false;
        }
    }

    /**
     * Errors are printed, not thrown, and on failure isConnected keeps its previous value.
     */
    public void disconnect(Context context) {
        try{
            String url=customerDisplayConfig.getScreenAddress();

            if(customerDisplayConfig.getCustomerDisplaySettings() != null && customerDisplayConfig.getCustomerDisplaySettings().IsPresentationMode) {
                unbindScreenService();
            }
            else
            {
                Thread.sleep(200);
                bluetoothConnection.disconnectBlueTooth(context);
            }
            isConnected=false;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's message by clearing its message field. In Bluetooth mode an empty
     * message makes prepareMessageAsBytes return null, so a clearing message is sent in its place.
     */
    public void sendData(CDSMessage cdsMessage) throws Exception {
        if(customerDisplayConfig.getCustomerDisplaySettings() != null && customerDisplayConfig.getCustomerDisplaySettings().IsPresentationMode)
        {
            if(cdsMessage.isEmpty())
                cdsMessage = CDSMessage.GetEmptyMessage();
            // Clear the text message before sending.
            cdsMessage.message="";
            sendDataAsJson(PosApplication.appContext,cdsMessage);
        }
        else
        {
            byte[] uint8List = prepareMessageAsBytes(cdsMessage, false);
            if (uint8List == null || uint8List.length == 0) {
                // If the prepared message is invalid, prepare a message to clear the display.
                uint8List = prepareMessageAsBytes(CDSMessage.GetEmptyMessage(), true);
            }
            sendDataAsBytes(PosApplication.appContext,uint8List);
        }
    }

    /**
     * Returns null for an empty message unless sendAfterClear is set. Otherwise the JSON string's
     * default-charset bytes get CR LF appended: a 20-byte JSON becomes a 22-byte array whose last
     * two bytes are 13 and 10.
     */
    private byte[] prepareMessageAsBytes(CDSMessage cdsMessage, boolean sendAfterClear) {
        if (cdsMessage.isEmpty() && !sendAfterClear) {
            return null;
        }

        // Clear the text message before serializing.
        cdsMessage.message = "";

        byte[] uint8List = EntityHelper.toJson(cdsMessage).getBytes();
        byte[] endOfLine = {13, 10};
        byte[] resultBytes = new byte[uint8List.length + 2];
        System.arraycopy(uint8List, 0, resultBytes, 0, uint8List.length);
        System.arraycopy(endOfLine, 0, resultBytes, uint8List.length, 2);

        return resultBytes;
    }

    /**
     * Makes two attempts at most: the first failure forces a disconnect and reconnect before a
     * second send, and a failure there is rethrown.
     */
    private void sendDataAsBytes(Context context, byte[] uint8List) throws Exception {
        try {
            if(!isConnected)
            {
                    var res= connect(context);
                    if(!res)
                        throw new Exception("Failed to reconnect to SCD.");
            }
            bluetoothConnection.sendData(uint8List);
        }
        catch (Exception io) {
            // Clearing the flag first makes the retry below call connect again.
            isConnected=false;
            try {
                // disconnect already catches its own errors; this catch only guards the retry from
                // anything it lets through.
                disconnect(context);
            }
            catch (Exception e) {

            }
            try {
                if(!isConnected)
                {
                    var res= connect(context);
                    if(!res)
                        throw new Exception("Failed to reconnect to SCD.");
                }
                bluetoothConnection.sendData(uint8List);
            }
            catch (Exception ioo) {
                isConnected=false;
                throw ioo;
            }
        }
    }

    /**
     * Builds a Message with what 1 and the JSON under the Bundle key "myJson". While the service
     * is not yet connected, the message is queued instead of sent, and a send failure triggers one
     * unbind, rebind and resend.
     */
    private void sendDataAsJson(Context context, CDSMessage cdsMessage) throws Exception {
        try {
            if(!isBound)
            {
                    var res= bindScreenService(context);
                    if(!res)
                        throw new Exception("Failed to reconnect to SCD.");
            }
            String messageData = EntityHelper.toJson(cdsMessage);
            Message msg = Message.obtain(null, 1, 0, 0);
            Bundle bundle = new Bundle();
            bundle.putString("myJson", messageData);
            msg.setData(bundle);
            synchronized (connection) {
                if (posMessenger == null) {
                    // Overwrites any earlier queued message, so only the latest survives until
                    // onServiceConnected sends it.
                    pendingMessage = msg;
                    return;
                }
            }
            posMessenger.send(msg);
        } catch (Exception e) {
            // Clearing the flag forces the rebind below, because unbindScreenService only acts
            // while the flag is true.
            isBound=false;
            try {
                unbindScreenService();
            }
            catch (Exception ioo) {

            }
            try {
                if(!isBound)
                {
                    var res= bindScreenService(context);
                    if(!res)
                        throw new Exception("Failed to reconnect to SCD.");
                }
                String messageData = EntityHelper.toJson(cdsMessage);
                Message msg = Message.obtain(null, 1, 0, 0);
                Bundle bundle = new Bundle();
                bundle.putString("myJson", messageData);
                msg.setData(bundle);
                synchronized (connection) {
                    if (posMessenger == null) {
                        pendingMessage = msg;
                        return;
                    }
                }
                posMessenger.send(msg);

            }
            catch (Exception ioo) {
                // A second failure clears isConnected, not isBound, and then rethrows to the
                // caller.
                isConnected=false;
                throw ioo;
            }
        }
    }
}
