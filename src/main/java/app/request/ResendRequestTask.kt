/*
 * When run, this task has the manager resend a request through the stored handler. Calling invoke
 * or execute does the same.
 */
package app.request

import io.renbeza.client.RequestHandlerOnRequest

class ResendRequestTask(
    private val manager: RequestManager<*>,
    private val request: ClientRequest,
    private val handler: RequestHandlerOnRequest
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        manager.resendRequest(request, handler)
    }

}
