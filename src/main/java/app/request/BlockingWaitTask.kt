/*
 * Hands a BlockingAbortTask for the pending request, action and timeout to
 * CallbackDispatcher.runOn with the given handler and code 110.
 */
package app.request

import android.os.Handler
import io.renbeza.client.Action

/**
 * Posts a [BlockingAbortTask] on [handler].
 */
internal class BlockingWaitTask(
    private val handler: Handler,
    private val pending: PendingRequest<*>,
    private val manager: RequestManager<*>,
    private val action: Action<*>,
    private val timeout: Long?
) : () -> Boolean {

    override fun invoke(): Boolean {
        CallbackDispatcher.runOn(handler, 110, request = null, block = BlockingAbortTask(pending, manager, action, timeout))
        // Returns true whatever runOn does with the posted task.
        return true
    }

}
