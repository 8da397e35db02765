/*
 * Holds string identifiers, a URI prefix built from one, and a timeout.
 */
package app.binding

object AppConstants {
    const val APP = "android-app"
    const val PWA = "android-pwa"
    const val APP_URI_PREFIX = "$APP://"
    const val TIMEOUT_MILLIS = 5000L
}
