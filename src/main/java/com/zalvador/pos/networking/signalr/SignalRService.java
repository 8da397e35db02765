/*
 * Keeps one SignalR hub connection for as long as this Android service exists. onCreate builds the
 * connection from the configured branch id and a random guid, then starts it asynchronously, and
 * onDestroy stops it. Components bound in the same process receive the service through LocalBinder
 * and fetch the connection with getHubConnection. That connection is null before it is built or
 * after a failed start.
 */
package com.zalvador.pos.networking.signalr;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.networking.ServerSetting;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.OnClosedCallback;
import com.microsoft.signalr.TransportEnum;

import java.util.UUID;

public class SignalRService extends Service {

    /**
     * The first %s receives the branch office id and the second the guid. The template first
     * passes through ServerSetting.url before String.format fills it.
     */
    private static final String HUB_URL = "https://api.pos.example/notificationshub?branchofficeId=%s&chefs=true&guid=%s";
    /**
     * Static, so it is generated once when the class loads and every instance of this service in
     * the process sends the same guid.
     */
    private static final UUID guid = UUID.randomUUID();

    /**
     * Volatile because the start error callback can clear it from another thread while
     * getHubConnection reads it from callers' threads.
     */
    private volatile HubConnection hubConnection;
    private final IBinder binder = new LocalBinder();
    public class LocalBinder extends Binder {
        public SignalRService getService() {
            return SignalRService.this;
        }
    }

    private void startSignalRConnection() {
        System.out.println("startSignalRConnection");
        try {
            // The connection is built only once; it is cleared again if starting it fails.
            if (hubConnection == null) {

                hubConnection = HubConnectionBuilder
                        .create(String.format(ServerSetting.url(HUB_URL),
                                String.valueOf(ConfigurationManager.getConfig().getBranch().Id), guid))
                        .withTransport(TransportEnum.ALL)
                        .build();

                // Starts the hub handshake without blocking the calling thread.
                hubConnection.start().subscribe(() -> {
                    Log.i("hubConnection", "startSignalRConnection: connected");
                }, error -> {
                    System.out.println("startSignalRConnection error:");
                    error.printStackTrace();
                    // Clearing the field makes getHubConnection return null after a failed
                    // handshake and lets a later startSignalRConnection build a fresh connection.
                    hubConnection = null;
                });

                Log.i("hubConnection", "startSignalRConnection: " + hubConnection.getServerTimeout());
                Log.i("hubConnection", "startSignalRConnection: " + hubConnection.getKeepAliveInterval());

                hubConnection.onClosed(new OnClosedCallback() {
                    @Override
                    public void invoke(Exception ex) {
                        // a normal stop closes the connection without an exception
                        if (ex != null) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("startSignalRConnection error:");
            e.printStackTrace();
            // Applies the same reset as the asynchronous error path, for exceptions thrown
            // synchronously while building or starting the connection.
            hubConnection = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startSignalRConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hubConnection != null) {
            // Only requests the stop and does not wait for it to complete.
            hubConnection.stop();
        }
    }

    /**
     * May return null, so callers must check before registering handlers or sending.
     */
    public HubConnection getHubConnection() {
        return hubConnection;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
