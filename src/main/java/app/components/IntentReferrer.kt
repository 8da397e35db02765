/*
 * Derives a referrer Uri from an activity's intent extras, falling back to Activity.referrer when
 * the extras give none, and turns intent extras or a map into a PersistableBundle by storing them
 * in Extras under the temporary key "_" and reading that key back, with an empty bundle as the
 * fallback.
 */
package app.components

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.BaseBundle
import android.os.Bundle
import android.os.PersistableBundle

const val PWA_KEY = "pwa"

fun activityReferrer(activity: Activity?): Uri? =
    activity?.intent?.let { intentReferrer(it) } ?: activity?.referrer

fun intentReferrer(intent: Intent?): Uri? =
    bundleReferrer(intent?.extras)

fun bundleReferrer(bundle: BaseBundle?): Uri? {
    // The parcelable EXTRA_REFERRER wins over a parsed EXTRA_REFERRER_NAME; with neither, or with
    // a bundle that fails to unparcel, the result is null.
    val referrer = try {
        (bundle as? Bundle)?.getParcelable<Uri>(Intent.EXTRA_REFERRER)
            ?: Uri.parse(bundle?.getString(Intent.EXTRA_REFERRER_NAME) ?: return null)
    }
    catch (x: BadParcelableException) {
        return null
    }
    val pwa = bundle?.getString(PWA_KEY)
    return when {
        pwa.isNullOrBlank() -> referrer
        else -> referrer.buildUpon().scheme("android-$PWA_KEY").build()
    }
}

fun bundleFromIntent(intent: Intent?): PersistableBundle =
    Extras().apply { put("_", intent?.extras) }.bundle.getPersistableBundle("_") ?: PersistableBundle()

fun bundleFromMap(map: Map<*, *>): PersistableBundle =
    Extras().apply { put("_", map) }.bundle.getPersistableBundle("_") ?: PersistableBundle()
