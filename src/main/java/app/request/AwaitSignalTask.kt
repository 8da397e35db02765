package app.request

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition

/**
 * Waits up to one second on the condition; the caller must hold the condition's lock.
 */
private class AwaitSignalTask(private val condition: Condition): () -> Boolean? {

    /**
     * Returns false on timeout, true when signalled, and null when the thread is interrupted.
     */
    override fun invoke() = try {
        condition.await(1, TimeUnit.SECONDS)
    } catch (ie: InterruptedException) {
        null
    }

}
