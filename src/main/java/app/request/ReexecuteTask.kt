/*
 * Hands a failed request back to the manager, passing retry as scheduleRetry and its negation as
 * dropRequest.
 */
package app.request

class ReexecuteTask(
    private val manager: RequestManager<*>,
    private val request: Request2,
    private val failure: ActionFailure,
    private val retry: Boolean
) : () -> Unit {
    override fun invoke() {
        manager.handleFailure(request = request, failure = failure, dropRequest = !retry, scheduleRetry = retry)
    }
}
