/*
 * Waits on the pending request's cond for at most the given time and leaves the outcome in
 * pending.didFail, which SignalWaiterTask reads before it signals.
 */
package app.request

import java.util.concurrent.TimeUnit

/** Awaits request ID until future completes or timeout. */
internal class RequestIdAwaiter(
    private val timeoutMillis: Long,
    private val manager: RequestManager<*>,
    private val pending: PendingRequest<*>,
    private val label: String
) : () -> Unit {

    override fun invoke() {
        // Truncates to whole seconds, so 1500 ms becomes a 1 s wait.
        val timeoutSeconds = TimeUnit.SECONDS.convert(timeoutMillis, TimeUnit.MILLISECONDS)

        manager.log.apply {
            i { msg("Awaiting request id on '%s' for max %ds: %s", label, timeoutSeconds, pending) }
        }

        try {
            // A false result from await means the time ran out, so didFail becomes true.
            pending.didFail = !pending.cond.await(timeoutSeconds, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            manager.log.delegate.vat(5, e, "Interrupted while waiting for request id on '%s': %s", label, pending)
            // An interrupt also counts as failure.
            pending.didFail = true
        }
    }

}
