/*
 * Fails a ClientRequest with the stored failure through the manager, passing failAction as false.
 */
package app.request

private class ObjectRetryTask(
    private val manager: RequestManager<*>,
    private val request: ClientRequest,
    private val failure: ActionFailure
) : () -> Unit {

    override fun invoke() {
        manager.failRequest(
            request,
            failure = failure,
            failAction = false
        )
    }

}
