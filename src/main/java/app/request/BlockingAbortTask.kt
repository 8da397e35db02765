package app.request

import io.renbeza.client.Action

/**
 * Fails [action] because the main thread cannot block waiting for the request.
 */
internal class BlockingAbortTask(
    private val pending: PendingRequest<*>,
    private val manager: RequestManager<*>,
    private val action: Action<*>,
    private val timeout: Long?
) : () -> Unit {

    override fun invoke() {
        // Built as a failure and not thrown, so the caller's action learns why the request was not
        // awaited.
        val msg = "cannot block main waiting for request: $pending"
        val fail = ActionFailure(code = 315, detailedCode = 130, message = msg)
        // notify is false, so this failure is delivered to the action without a notification.
        manager.failAction(action, timeout = timeout, failure = fail, notify = false)
    }

}
