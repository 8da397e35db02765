/*
 * Entry point that forwards client creation, lookup, initialization and disposal to the single
 * RenbezaClientHolder.shared instance, so every caller works against that one holder's state. The
 * Callable overload adapts Java callers to the lambda-based lazy path, and clientForTarget hands a
 * context, a target-selection hook and a result callback to the holder's initialize.
 */
package io.renbeza.client

import android.content.Context
import app.request.RenbezaClientHolder
import java.util.concurrent.Callable

object Renbeza {

    @JvmStatic
    fun newClient(options: ClientOptions): Client {
        return RenbezaClientHolder.shared.createClient(options)
    }

    @JvmStatic
    fun clientOrNew(n: Callable<ClientOptions>): Client {
        // n.call() runs only if the holder actually invokes this lambda, so building the options
        // can be skipped.
        return clientOrNew {
            n.call()
        }
    }

    @JvmStatic
    fun clientWithOptionsOrNew(options: ClientOptions): Client {
        return RenbezaClientHolder.shared.getOrCreateClient(options)
    }

    /**
     * The options lambda is passed unevaluated to getOrCreateClientLazy.
     */
    fun clientOrNew(options: () -> ClientOptions): Client {
        return RenbezaClientHolder.shared.getOrCreateClientLazy(options)
    }

    @JvmStatic
    fun clientOrNull(): Client? {
        return RenbezaClientHolder.shared.currentClient
    }

    @JvmStatic
    @Deprecated(
        "As of 1.5.5, use clientOrNull",
        replaceWith = ReplaceWith("clientOrNull()")
    )
    fun clientIfExists(): Client? {
        return clientOrNull()
    }

    @JvmStatic
    fun client(): Client {
        return RenbezaClientHolder.shared.requireClient()
    }

    @JvmStatic
    fun disposeClient(): Renbeza {
        // If there is no current client, this does nothing. Returning this lets calls be chained.
        clientOrNull()?.let {
            it.clientManager.dispose()
        }
        return this
    }

    @JvmStatic
    fun clientForTarget(
        context: Context,
        onTargets: RenbezaOnTargets,
        callback: CallerCallback<Client?>
    ) {
        RenbezaClientHolder.shared.initialize(context, onTargets, callback)
    }

}
