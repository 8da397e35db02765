/*
 * Maps an entry and attempt to a code: 2 from attempt 16 on, 0 for final, non-retryable or
 * same-request entries, otherwise 3.
 */
package app.request

import io.renbeza.client.Action

class RetryPolicy(private val request: Request2) : (RequestEntry<out Action<*>>, Int) -> Int {
    override fun invoke(entry: RequestEntry<out Action<*>>, attempt: Int): Int {
        if (attempt >= 16) return 2
        if (entry.state.isFinal || !entry.descriptor.isRetryable) return 0
        if (entry.requestRefObject == request.requestId) return 0
        return 3
    }
}
