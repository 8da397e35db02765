/*
 * Shows a toast from any thread by posting its creation to the main looper, using the application
 * context held in PosApplication.
 */
package com.zalvador.pos.utilities;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalvador.pos.PosApplication;

public class MessagesUtils {

    public static void ShowToast(String message,int duration) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(() -> Toast.makeText(PosApplication.appContext, message, duration).show());
    }
}
