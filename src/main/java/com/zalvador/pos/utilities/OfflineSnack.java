/*
 * Watches connectivity for one Activity and shows a dialog that cannot be cancelled while the
 * device is offline, then dismisses it once the connection returns. Two sources drive the dialog:
 * a ConnectivityManager network callback, registered in setAcivity, and an optional polling thread
 * that StartChecker runs every 3.2 seconds until KillChecker is called. Both do nothing until an
 * activity is set, and both do their UI work on that activity's UI thread. The dialog is shared
 * between the two sources and is reset when the activity changes. The reconnect listener is
 * one-shot: it is cleared right after onReconnect is called.
 */
package com.zalvador.pos.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.zalvador.pos.R;
import com.zalvador.pos.networking.appconnction.ConnectivityHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class OfflineSnack {
    private Snackbar snackBar;
    private AlertDialog offlineDialog;
    /**
     * Guards against a second polling thread; the thread sets it at the start of each iteration
     * and clears it when the loop ends or throws.
     */
    private Boolean NetCheckerThreadIsRunning = false;
    private Thread NetCheckerThread = null;
    /**
     * Read by the polling loop before each iteration; set by KillChecker and reset by
     * StartChecker.
     */
    private boolean stop = false;
    private Activity acivity = null;
    ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (acivity == null) return;
            // TimerTask serves only as a Runnable here; no Timer schedules it.
            acivity.runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // The listener fires whenever a dialog object exists, even one that is no
                    // longer showing, and then it is cleared so it fires only once.
                    if(offlineDialog != null){
                        offlineDialog.dismiss();
                        if(listener != null) {
                            listener.onReconnect();
                            listener = null;
                        }
                    }

                }
            });
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (acivity == null) return;
            acivity.runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // The dialog is created once per activity and reused on every later loss of
                    // connection.
                    if(offlineDialog == null){
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(acivity.getWindow().getDecorView().getRootView().getContext());
                        builder.setTitle(acivity.getResources().getString(R.string.app_name));
                        builder.setMessage("No internet !");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Reconnect", (dialog, which) -> { });
                        offlineDialog = builder.create();
                    }

                    if(!offlineDialog.isShowing()){
                        offlineDialog.show();
                        // Replace the default handler so the dialog stays open until the server is reachable
                        offlineDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setOnClickListener( view -> {
                                    // The server check blocks on a future, so it runs off the UI
                                    // thread. Only the dismiss is posted back to the UI thread. If
                                    // the server is unreachable the dialog stays open. This
                                    // dismiss does not call the listener.
                                    new Thread(() -> {
                                        try {
                                            // The cast selects the String overload of
                                            // isServerAvailable.
                                            if(ConnectivityHelper.isServerAvailable((String) null).get()){
                                                acivity.runOnUiThread(offlineDialog::dismiss);
                                            }
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();

                                });
                    }
                }
            });
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            final boolean unmetered = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
    };

    /**
     * Runs the same server check as the rewired Reconnect button and dismisses the given dialog
     * only when the server answers.
     */
    DialogInterface.OnClickListener reconnectDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new Thread(() -> {
                try {
                    if(ConnectivityHelper.isServerAvailable((String) null).get()){
                        acivity.runOnUiThread(dialog::dismiss);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();

        }
    };

    private OfflineSnackListener listener = null;

    /**
     * Matches networks with internet access over either Wi-Fi or cellular; listing several
     * transport types lets any one of them match.
     */
    NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build();

    public void setOfflineSnackListener(OfflineSnackListener listener) {
        this.listener = listener;
    }

    /**
     * The online state is read on the calling thread, the polling thread in practice, and only the
     * dialog work runs on the UI thread.
     */
    private void showSnackIfOffline(final Activity context) {
        boolean isOnline = ConnectivityHelper.isConnectedToNetwork();

        context.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                String message;
                if( isOnline ){
                    if(offlineDialog != null){
                        offlineDialog.dismiss();
                        if(listener != null) {
                            listener.onReconnect();
                            listener = null;
                        }
                    }
                }else{
                    message = !isOnline ? "No internet !" : "Server is not available !";
                    // This dialog object is shared with the network callback, so whichever path
                    // creates it first decides its title and message.
                    if(offlineDialog == null){
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context.getWindow().getDecorView().getRootView().getContext());
                        builder.setTitle(context.getResources().getString(R.string.app_name));
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setPositiveButton("Reconnect",((di, i) -> {
                            // Dismissing only hides the dialog; if the device is still offline,
                            // the next poll shows it again within 3.2 seconds.
                            di.dismiss();
                        }));
                        offlineDialog = builder.create();
                    }
                    if(!offlineDialog.isShowing()){
                        offlineDialog.show();
                    }

                }
            }
        });
    }

    public void StartChecker(){
        // stop is reset before the running check. Calling KillChecker and then StartChecker while
        // the old thread sleeps keeps that thread looping, and no second thread starts.
        stop = false;
        if(NetCheckerThreadIsRunning) return;

        NetCheckerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    while (!stop) {
                        NetCheckerThreadIsRunning = true;
                        if (acivity != null) {showSnackIfOffline(acivity);}
                        // An interrupt or any other exception ends the loop and clears the running
                        // flag, so a later StartChecker can start a new thread.
                        Thread.sleep(3200);
                    }
                    NetCheckerThreadIsRunning = false;
                } catch (Exception e) {
                    NetCheckerThreadIsRunning = false;
                }
            }
        });
        NetCheckerThread.start();
    }

    /**
     * The thread is not interrupted; it exits after its current sleep, so up to 3.2 seconds can
     * pass before it stops.
     */
    public void KillChecker(){
        stop = true;
    }

    /**
     * acivity must be non-null. The callback is unregistered from the previous manager first,
     * because the same callback object cannot be registered twice. Clearing offlineDialog makes
     * the next dialog use the new activity's context.
     */
    public void setAcivity(Activity acivity){
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        this.acivity = acivity;
        this.offlineDialog = null;
        connectivityManager = this.acivity
                .getSystemService(ConnectivityManager.class);
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }
}
