/*
 * Exposes a bound remote service's binder, component and connection state, with liveness checks
 * that query the binder directly.
 */
package app.binding

import android.content.ComponentName
import android.os.IBinder
import app.timing.Named

interface ServiceBinding : Named {

    val component2: ComponentName?
    val binder: IBinder

    override val name: String

    val connected: Boolean

    val isPingable: Boolean get() = binder.pingBinder()

    val isAlive: Boolean get() = binder.isBinderAlive
}
