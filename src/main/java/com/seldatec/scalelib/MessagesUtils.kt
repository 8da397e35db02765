/*
 * Shows a toast from any thread by posting it to the main looper.
 */
package com.seldatec.scalelib

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * The scale library's own toast helper (the app's utilities.MessagesUtils has no context to
 * hand). Posting to the main looper lets it be called from any thread.
 */
object MessagesUtils {
    fun ShowToast(context: Context, message: String, duration: Int) {
        // A new main-looper Handler is made for each call; the toast is created and shown later on
        // the main thread, so the call returns before the toast appears.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, duration).show() }
    }
}
