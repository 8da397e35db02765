/*
 * When run, this task retries an action by passing it to the manager's handleAction with the
 * stored capabilities, timeout and data, always with take set to false.
 */
package app.request

import io.renbeza.client.Action

class RetryActionTask(
    private val manager: RequestManager<*>,
    private val action: Action<*>,
    private val pending: CapabilitiesImpl,
    private val timeout: Long?,
    private val data: Any?
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        manager.handleAction(
            action,
            pending,
            timeout,
            data,
            take = false
        )
    }

}
