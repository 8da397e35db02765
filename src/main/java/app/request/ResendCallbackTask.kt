/*
 * When run, this task asks the manager to resend the callback for a request with the stored data.
 * Calling invoke or execute does the same.
 */
package app.request

import io.renbeza.client.CallerCallback

class ResendCallbackTask(
    private val manager: RequestManager<*>,
    private val request: ClientRequest,
    private val data: Any?,
    private val callback: CallerCallback<Any?>
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        manager.resendCallback(request, data, callback)
    }


}
