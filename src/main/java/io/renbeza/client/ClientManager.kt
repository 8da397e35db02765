/*
 * Covers the connection side of a Client: it connects and disconnects, exposes state flags that
 * are null where unknown, and holds the requests made and processed, found by request id or
 * iterated as Processed entries. Answers that need the app, from connect and targets, come back
 * through a CallerCallback instead of a return value.
 */
package io.renbeza.client

import android.app.Activity
import io.renbeza.client.domain.RenbezaTarget
import java.util.concurrent.TimeUnit

/**
 * The connection of a [Client] to the Renbeza app: connecting, the capabilities it reports, and
 * the requests made and processed.
 */
interface ClientManager : LogProvider, Iterable<Processed> {

    val client: Client

    /** The minimum version of the Renbeza app supported by this client. */
    val minAppVersion: String

    val descriptor: Descriptor

    fun sinceLastUpdate(unit: TimeUnit): Long?

    fun timeSkew(unit: TimeUnit): Long?

    val disposed: Boolean

    /** Connects to the Renbeza app unless already connected, then hands on the capabilities. */
    fun connect(callback: CallerCallback<Capabilities>?)

    val authenticated: Boolean?

    val configured: Boolean?

    /** The capabilities of the connected Renbeza app, or null if not connected. */
    val capabilities: Capabilities?

    val connected: Boolean

    val mustRemainInBackground: Boolean

    fun disconnect(reason: String)

    fun dispose(): List<Request>

    val dispatchingCallback: Int?

    fun requested(): List<Request>

    /**
     * Null when no request with that id is held.
     */
    fun requested(requestId: String): Request?

    fun processed(): List<Processed>

    /**
     * The same lookup by id, among the processed requests only.
     */
    fun processed(requestId: String): Processed?

    val processing: Boolean

    val quarantinedUntil: Long?

    val resumed: Boolean

    val resumedActivity: Activity?

    fun withOptions(options: ClientOptions): Client

    fun targets(callback: CallerCallback<Map<String, RenbezaTarget>>)
}
