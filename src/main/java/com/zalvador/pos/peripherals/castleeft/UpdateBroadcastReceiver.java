/*
 * Answers version queries: on the GET_VERSION action it broadcasts a VERSION_RESPONSE intent
 * carrying fixed app name, version and package extras. The static register and unregister methods
 * attach it to an activity for that one action, printing and swallowing any failure. A receiver
 * that register creates itself is not returned, so unregister can only remove an instance the
 * caller kept.
 */
package com.zalvador.pos.peripherals.castleeft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    private final static String GET_VERSION_ACTION = "fi.seita.action.GET_VERSION";
    private final static String VERSION_RESPONSE_ACTION = "fi.seita.action.VERSION_RESPONSE";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored, which keeps the equals call below from throwing.
        if (intent.getAction() == null)
            return;

        if (intent.getAction().equals(GET_VERSION_ACTION))
        {
            Intent broadcastIntent = new Intent(VERSION_RESPONSE_ACTION); // Create intent
            broadcastIntent.putExtra("AppName","inzziipos"); // App name
            broadcastIntent.putExtra("Version","46"); // App version
            broadcastIntent.putExtra("Package","com.zalvador.pos"); // App package
            context.sendBroadcast(broadcastIntent); // Send broadcast
        }
    }

    // If context == null we will skip receiver
    public static void register(AppCompatActivity context, UpdateBroadcastReceiver receiver)
    {
        if(context == null)
            return;

        try{
            IntentFilter intentFilter = new IntentFilter(GET_VERSION_ACTION);
            // With a null receiver, a fresh instance is registered, and the caller gets no
            // reference to it.
            context.registerReceiver(receiver != null ? receiver : new UpdateBroadcastReceiver(), intentFilter);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void unregister(AppCompatActivity context, UpdateBroadcastReceiver receiver)
    {
        // Does nothing unless both are given. Unregistering a receiver that was never registered
        // throws, and the catch below absorbs that.
        if(context == null || receiver == null)
            return;

        try{
            context.unregisterReceiver(receiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



}
