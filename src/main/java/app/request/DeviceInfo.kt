/*
 * Reads the device's Android ID and the current client's short descriptor.
 */
package app.request

import android.content.Context
import android.provider.Settings
import io.renbeza.client.toShortString

fun Context.getAndroidId(): String? {
    return try {
        val id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // A blank or missing id, or any lookup exception, becomes null.
        if (id == null || id.isBlank()) null else id
    } catch (exc: Exception) {
        null
    }
}

fun getClientDescriptor(): String {
    val descriptor = RenbezaClientHolder.currentClient?.clientManager?.descriptor
    // "N/A" when no descriptor string results.
    return descriptor.toShortString() ?: "N/A"
}
