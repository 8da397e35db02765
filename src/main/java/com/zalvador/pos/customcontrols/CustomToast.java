/*
 * Keeps the context, text and duration given to makeText, and builds the real Toast only when show
 * runs its work on the main thread.
 */
package com.zalvador.pos.customcontrols;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that may be made and shown from any thread: like MessagesUtils.ShowToast, show() posts
 * the toast to the main looper.
 */
public class CustomToast {

    private final Context context;
    private final CharSequence message;
    private final int duration;

    private CustomToast(Context context, CharSequence message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public static CustomToast makeText(Context context, CharSequence message, int duration) {
        return new CustomToast(context, message, duration);
    }

    public void show() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // show returns at once and the toast appears later; each call posts a separate toast.
        mainThread.post(() -> Toast.makeText(context, message, duration).show());
    }
}
