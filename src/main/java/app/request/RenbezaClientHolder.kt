/*
 * Keeps at most one ClientImpl per process in a volatile field that only the synchronized create
 * and release methods change, so readers see the last client set without locking. Creating a
 * client releases any current one first, and releasing hands back the requests still held by that
 * client's store. initialize finds which of the configured Renbeza app packages are installed and
 * lets the caller pick client options for them. It then creates or reuses the client from the
 * first answer.
 */
package app.request

import android.content.Context
import app.bundle.ServiceLocator
import io.renbeza.client.CallerCallback
import io.renbeza.client.Client
import io.renbeza.client.ClientOptions
import io.renbeza.client.RenbezaOnTargets

/**
 * Holds the one current client of the process: [io.renbeza.client.Renbeza] creates and looks it
 * up here, the internals read it through [currentClient].
 */
object RenbezaClientHolder {

    /** The holder itself, as [io.renbeza.client.Renbeza] names it. */
    @JvmStatic
    val shared: RenbezaClientHolder get() = this

    /** The current client, or null before the first one is created or after it was released. */
    @Volatile
    var currentClient: ClientImpl? = null
        private set

    /**
     * Creates a new client from [options] and makes it the current one; a previous client is
     * released first.
     */
    @Synchronized
    fun createClient(options: ClientOptions): ClientImpl {
        currentClient?.let { releaseClient(it, 0) }
        return ClientImpl(options).also { currentClient = it }
    }

    /** The current client, or a new one created from [options] when there is none. */
    @Synchronized
    fun getOrCreateClient(options: ClientOptions): ClientImpl = currentClient ?: createClient(options)

    /** Like [getOrCreateClient], building the options only when a new client is created. */
    @Synchronized
    fun getOrCreateClientLazy(options: () -> ClientOptions): ClientImpl = currentClient ?: createClient(options())

    fun requireClient(): ClientImpl = currentClient ?: throw IllegalStateException("no client: use Renbeza.clientOrNew first")

    /**
     * Releases [client] when it is the current one, and gives the requests that it still held.
     */
    @Synchronized
    fun releaseClient(client: ClientImpl, flags: Int): List<io.renbeza.client.Request> {
        // Releasing a client that is no longer current does nothing and gives back an empty list.
        if (currentClient !== client) return emptyList()
        currentClient = null
        return client.requests.release(flags)
    }

    /**
     * Hands [onTargets] the Renbeza apps installed beside this one (package name to target); the
     * first client options it answers with make the client given to [callback]. Its closing null
     * answer, with no options before it, fails the call with 120 (no integrator for any target).
     */
    fun initialize(context: Context, onTargets: RenbezaOnTargets, callback: CallerCallback<Client?>) {
        val locator = ServiceLocator()
        val targets = locator.environments
            .map { if (it == null) locator.basePackage else "${locator.basePackage}.$it" }
            .filter { runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess }
            .associateWith { locator.targetForPackage(it) }
        // Only the first answer is used, and later ones are ignored.
        var answered = false
        onTargets.onTargets(context, targets) { options: ClientOptions? ->
            if (!answered) {
                answered = true
                // An existing client is reused as it is, and the options of this answer are then
                // ignored.
                if (options != null) callback(getOrCreateClient(options), null)
                else callback(null, ActionFailure(code = 120, message = "no integrator for the targets: $targets"))
            }
        }
    }

}
