/*
 * Forwards each broadcast it receives to a single static listener. The value passed is the
 * connectivity state freshly queried from ConnectivityHelper, not anything read from the intent.
 */
package com.zalvador.pos.networking.appconnction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static NetworkChangeListener networkChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(networkChangeListener != null){
            networkChangeListener.networkStateChanged(ConnectivityHelper.isConnectedToNetwork());
        }
    }
}
