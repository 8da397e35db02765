/*
 * Fails a Request through the manager with the stored failure, passing failAction as false.
 */
package app.request

import io.renbeza.client.Request

private class RequestRetryTask(private val manager: RequestManager<*>, private val request: Request, private val failure: ActionFailure) : () -> Unit {

    override fun invoke() {
        manager.failRequest(request, failure = failure, failAction = false)
    }

}
