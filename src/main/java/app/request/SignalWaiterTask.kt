package app.request

import kotlin.jvm.internal.Ref

/** Signals the waiter of [pending], clearing [succeeded] if it failed. */
internal class SignalWaiterTask(
    private val pending: PendingRequest<*>,
    private val succeeded: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        // Cleared before signalling, so the woken waiter reads the final outcome.
        if (pending.didFail) {
            succeeded.element = false
        }
        pending.cond.signal()
    }

}
