/*
 * Builds the base intent a resolver queries; null means none.
 */
package app.components

import android.content.Intent

interface ProtoIntentFactory<in T> {
    fun newProtoIntent(
        options: LogOptions2,
        remoteName: ProcessName?,
        arg: T? = null
    ): Intent?
}
