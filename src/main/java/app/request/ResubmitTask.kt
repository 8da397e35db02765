/*
 * Hands a request and its failure to the manager's handleFailure with dropRequest true and no
 * scheduleRetry argument.
 */
package app.request

class ResubmitTask(
    private val manager: RequestManager<*>,
    private val request: Request2,
    private val failure: ActionFailure
) : () -> Unit {
        override fun invoke() {
            manager.handleFailure(
                request = request,
                failure = failure,
                dropRequest = true
            )
        }
    }
