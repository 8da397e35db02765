/*
 * Reports the stored failure for a retry. With no callback, it hands the action, timeout and
 * failure to the manager's handleAction with take set to false. With a callback, it dispatches the
 * failure to that callback instead.
 */
package app.request

import io.renbeza.client.CallerCallback

class RetryRequestTask(
    private val callback: CallerCallback<Any?>?,
    private val manager: RequestManager<*>,
    private val action: io.renbeza.client.Action<*>,
    private val timeout: Long?,
    private val failure: ClientFailure
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        if (callback == null) {
            manager.handleAction(
                action,
                timeout = timeout,
                data = failure,
                take = false
            )
        } else {
            manager.dispatchCallback(null, failure, callback)
        }
    }

}
