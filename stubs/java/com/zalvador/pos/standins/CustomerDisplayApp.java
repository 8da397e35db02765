/*
 * Registers a Messenger binder with Robolectric so binding to the component reaches it, records
 * the JSON of each kind-1 message, and stop() makes the component unbindable before reporting
 * every connection disconnected.
 */
package com.zalvador.pos.standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the customer-display app on the register's second screen (package
 * com.zalvador.inzziicds): its bound Messenger service, installed through Robolectric's package
 * manager and bind-service hooks. It shows each message of kind 1 it is sent, the sale as JSON in
 * the bundle under "myJson", and keeps them in order; stop() makes it go away as a crashed app
 * does (the binding reports the service disconnected).
 */
public class CustomerDisplayApp {

    public static final ComponentName SERVICE = new ComponentName("com.zalvador.inzziicds",
            "com.zalvador.inzziicds.data.local.messengerservice.MessengerService");
    private static final int SHOW = 1;

    private final List<String> shown = new ArrayList<>();
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == SHOW)
            shown.add(msg.getData().getString("myJson"));
        return true;
    }));

    /** Installs the app; binding to its service then connects on the main looper. */
    public static CustomerDisplayApp install(Application application) {
        CustomerDisplayApp app = new CustomerDisplayApp();
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(application).setComponentNameAndServiceForBindService(SERVICE, app.messenger.getBinder());
        return app;
    }

    /** The JSON of every sale shown, oldest first. */
    public List<String> getShown() {
        return shown;
    }

    /** The JSON on screen now, or null before any. */
    public String onScreen() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The app's process dies: bindings are told the service is disconnected, no rebinding works. */
    public void stop(Application application) {
        shadowOf(application).declareComponentUnbindable(SERVICE);
        for (android.content.ServiceConnection connection : shadowOf(application).getBoundServiceConnections()) {
            connection.onServiceDisconnected(SERVICE);
        }
    }
}
