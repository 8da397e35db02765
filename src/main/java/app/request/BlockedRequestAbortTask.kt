/*
 * When run, this task hands a fixed failure to the manager's handleAction for the stored action
 * and timeout, with take set to false. The failure has code 315 and detailed code 130, and its
 * message names the pending request and the handler.
 */
package app.request

import android.os.Handler
import io.renbeza.client.Action

class BlockedRequestAbortTask(
    private val pending: PendingRequest<*>,
    private val handler: Handler,
    private val manager: RequestManager<*>,
    private val action: Action<*>,
    private val timeout: Long?
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        val errorFailure =
            ClientFailure(
                code = 315,
                detailedCode = 130,
                message = "cannot block handled thread waiting for request: $pending !~ $handler"
            )
        manager.handleAction(action, timeout = timeout, data = errorFailure, take = false)
    }

}
