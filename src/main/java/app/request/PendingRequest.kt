/*
 * Holds one pending request's key, state, result and three CallbackStatsImpl for wait, execution
 * and call timings. It also tracks an activity observer with a timeout. observe registers the
 * observer with an ActivityTracker and, if it is accepted, posts a main-scheduler task that
 * releases it at the deadline. releaseObserver cancels that task and removes the observer, and
 * dispose does the same after marking the request disposed and dropping its result. toHandle
 * copies the data into a ProcessedRequest; equality and hash use only the key, its message id and
 * the state.
 */
package app.request

import app.codec.MessageId
import app.codec.TaskKey
import app.timing.Disposable2
import app.timing.ObjectFormatter
import io.renbeza.client.Action
import io.renbeza.client.RequestState
import java.util.Objects
import java.util.concurrent.TimeUnit

@Suppress("RedundantVisibilityModifier")
internal class PendingRequest<A : Action<*>>(
    val requestRef: TaskKey,
    val requestCode: Long?,
    val retries: Int?,
    val state: RequestState,
    val duration: Long?,
    val descriptor: ActionConfig<out A>,
    var result: Any?,
    val waitStats: CallbackStatsImpl,
    val execStats: CallbackStatsImpl,
    val callStats: CallbackStatsImpl

) : Disposable2 {

    val name = requestRef.name

    /**
     * In milliseconds-since-epoch
     */
    val startTime = System.currentTimeMillis()

    override var disposed = false
        private set

    private var observer: ((Boolean?, Boolean, Boolean) -> Boolean)? = null

    private var cancelTask: Runnable? = null

    fun dispose(resumedMonitor: ActivityTracker, emit: Boolean = false): PendingRequest<A> {
        disposed = true
        result = null
        releaseObserver(resumedMonitor, emit)
        return this
    }

    fun releaseObserver(resumedMonitor: ActivityTracker, emit: Boolean) {
        // Each field is cleared before it is acted on, so a second release finds nothing left to
        // cancel or remove.
        val cancelTask = this.cancelTask
        if (cancelTask != null) {
            this.cancelTask = null
            MainScheduler.cancel(cancelTask)
        }
        val observer = this.observer
        if (observer != null) {
            this.observer = null
            resumedMonitor.removeObserver(observer, emit)
        }
    }

    fun observe(
        observer: (Boolean?, Boolean, Boolean) -> Boolean,
        o: ActivityTracker,
        deadline: Long? = null
    ) {
        this.observer = observer
        // If the tracker rejects the observer, no timeout task is posted.
        this.cancelTask = if (o.addObserver(observer)) {
            MainScheduler.postDelayed(deadline, name = "rt:$requestRef") {
                // Emits only while this request still holds its timeout task and is not disposed.
                releaseObserver(o, cancelTask != null && !disposed)
            }
        } else {
            null
        }
    }

    fun isOlderThan(maxAge: Long, unit: TimeUnit): Boolean {
        // convert truncates. Started 90,000 ms ago with maxAge 1 and MINUTES, the age converts to
        // 1, so the result is true.
        return unit.convert(System.currentTimeMillis() - startTime, TimeUnit.MILLISECONDS)>= maxAge
    }

    fun toHandle(cancellable: (ProcessedRequest<out A>) -> Boolean): ProcessedRequest<A> {
        return ProcessedRequest(
            requestRef,
            requestCode,
            retries,
            startTime,
            duration,
            state,
            descriptor.actionType,
            waitStats,
            execStats,
            callStats,
            cancellable
        )
    }

    fun hasRequestRef() = requestRef.chunk != null

    fun messageId(): MessageId? {
        return requestRef.messageId
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PendingRequest<*>) {
            return false
        } else if (this === other) {
            return true
        }
        // The result and the three stats objects do not take part in equality.
        return requestRef == other.requestRef &&
                requestRef.messageId == other.requestRef.messageId &&
                state == other.state
    }

    override fun hashCode(): Int {
        return Objects.hash(requestRef, requestRef.messageId, state)
    }

    override fun toString(): String {
        // The highlight flag is true for final states other than SUCCEEDED, or for COMPLETED with
        // a ClientFailure result, because && binds tighter than ||.
        return ObjectFormatter.format(
            this,
            arrayOf(
                state,
                requestCode,
                requestRef,
                null,
                requestRef.messageId,
                startTime,
                if (observer != null) true else null
            ),
            state.final && state != RequestState.SUCCEEDED || state == RequestState.COMPLETED && result is ClientFailure
        )
    }

}
