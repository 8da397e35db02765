package app.binding

import android.content.ComponentName
import android.os.IBinder

/** Creates connections to bound remote services and the failures reported for them. */
interface ConnectionFactory<C : ServiceBinding> {
    /**
     * Builds the exception to report for a failed connection to remoteName; it is returned, not
     * thrown.
     */
    fun failureFor(remoteName: ComponentName?, connection: C?, reason: String): Exception?

    /**
     * Wraps the binder received for remoteName into the connection type C.
     */
    fun connect(remoteName: ComponentName, service: IBinder): C?
}
