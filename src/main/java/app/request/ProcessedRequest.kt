/*
 * Holds the finished state of one request as a value that can be logged and exported. The
 * constructor freezes the three callback statistics. Total duration, completed date and log
 * attributes are derived from the task key and completion time. Cancellability is the only part
 * that can change: it comes from an optional predicate that is dropped after it first answers
 * false, and immutable() follows it. toOutput sends each output type to a formatter in the private
 * companion, where addFields defines the shared field list.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.codec.TaskKey
import app.log2.ExtrasProvider
import app.log2.LogEntry
import app.log2.LogScope
import app.timing.Named
import app.timing.ObjectFormatter
import io.renbeza.client.Action
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Processed
import io.renbeza.client.RequestState
import java.util.Date
import java.util.Objects

internal class ProcessedRequest<A>(
    val request: TaskKey,
    override val requestCode: Long?,
    val retries: Int?,
    val completedTime: Long,
    override val duration: Long?,
    override val state: RequestState,
    override val action: Class<out A>,
    waitStats: CallbackStatsImpl,
    execStats: CallbackStatsImpl,
    respStats: CallbackStatsImpl,
    private var _cancellable: ((ProcessedRequest<out A>) -> Boolean)?,
) : Processed, Cache, Named, ExtrasProvider where A : Action<*> {

    /**
     * Frozen once here, and the constructor arguments are not used again by this class.
     */
    override val waitStats = waitStats.freeze()
    override val execStats = execStats.freeze()
    override val respStats = respStats.freeze()

    /**
     * requestId takes the key's name and name takes its id; equality, hashing and the short text
     * use requestId.
     */
    override val requestId = request.name
    override val name = request.id

    private val completedDateLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { Date(completedTime) }

    /**
     * Null when the key has no creation time; created 1000 and completed 1600 give 600.
     */
    override val durationTotal: Long?
        get() = request.created?.let { completedTime - it }

    /**
     * Computed on first read without synchronisation, so durationTotal is captured at that moment;
     * getExtras returns this same map for every scope and tag.
     */
    val attributes: Map<String, Any?> by lazy(LazyThreadSafetyMode.NONE) {
        mapOf(
            "request-id" to request,
            "request-retries" to retries,
            "request-type" to request.messageId,
            "request-state" to state,
            "request-duration" to duration,
            "request-total" to durationTotal,
        )
    }

    override val completed: Long
        get() = completedTime

    val retryCount: Int = retries ?: 0

    val completedDate: Date
        get() = completedDateLazy.value

    // The check is dropped once it reports the request as no longer cancellable.
    override val cancellable: Boolean
        get() = _cancellable?.let { predicate ->
            predicate(this).also { if (!it) _cancellable = null }
        } ?: false

    /**
     * Reading cancellable may run the predicate and drop it on a false answer, so once the check
     * fails the request stays immutable.
     */
    override fun immutable(): Boolean = !cancellable

    override fun equals(other: Any?): Boolean {
        if (other !is ProcessedRequest<*>) return false
        if (other === this) return true
        // Uses the same five values that hashCode hashes, so equal requests hash alike; stats,
        // retries and durations are left out.
        return requestId == other.requestId &&
                requestCode == other.requestCode &&
                state == other.state &&
                completedTime == other.completedTime &&
                action == other.action
    }

    override fun hashCode(): Int =
        Objects.hash(completedTime, requestCode, requestId, state, action)

    override fun toString(): String = describe(this)

    override fun getExtras(scope: LogScope, tag: LogEntry): Map<String, Any?> = attributes

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> =
        addFields(builder, this, index)

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when (type.delegate()) {
        // Unlike the cached text in the callback record, this string is rebuilt on every call.
        OutputTypes.STRING -> describe(this) as T
        OutputTypes.SHORT_STRING -> toShortString(this) as T
        OutputTypes.JSON -> toJson(this, type as OutputType<String>) as T
        OutputTypes.CSV -> toCsv(this, type as OutputType<String>, index) as T
        OutputTypes.BUNDLE -> toBundle(this, type as OutputType<PersistableBundle>) as T
        else -> OutputFallback.convert(type, this, index, logLevel, tag)
    }

    private companion object RequestFormatter {
        /**
         * Each stats field carries a predicate that is true only when its count is above zero.
         * cancellable is passed as true or null, so a false value is reported as absent, and
         * reading it may drop the predicate.
         */
        fun <T> addFields(builder: BaseOutput<T>, processed: ProcessedRequest<*>, index: Int?): BaseOutput<T> =
            builder
                .add("requestId", processed.requestId)
                .add("retries", processed.retries, required = false)
                .add("requestCode", processed.requestCode, required = false)
                .add("completed", processed.completedDate)
                .add("duration", processed.duration)
                .add("durationTotal", processed.durationTotal, required = false)
                .add("waitStats", processed.waitStats) { it.count > 0 }
                .add("execStats", processed.execStats) { it.count > 0 }
                .add("respStats", processed.respStats) { it.count > 0 }
                .add("state", processed.state)
                .add("action", processed.action)
                .add("cancellable", processed.cancellable.takeIf { it }, required = false)

        /**
         * The first slot is left null, and the warning flag is set for any final state other than
         * SUCCEEDED.
         */
        fun describe(processed: ProcessedRequest<*>): String = ObjectFormatter.format(
            processed,
            "Processed",
            arrayOf(null, processed.requestCode, processed.requestId, processed.retries, processed.state,
                processed.duration, processed.waitStats, processed.execStats),
            processed.state.final && processed.state != RequestState.SUCCEEDED
        )

        /**
         * Joins requestId and the state's text with a colon, for example r1 followed by :state.
         */
        fun toShortString(processed: ProcessedRequest<*>): String =
            "${processed.requestId}:${processed.state}"

        fun toJson(request: ProcessedRequest<*>, type: OutputType<String>): String =
            addFields(JsonOutputType(type), request,null).build()

        fun toCsv(request: ProcessedRequest<*>, type: OutputType<String>, index: Int?): String =
            addFields(CsvOutputType(type, index), request, index).build()

        fun toBundle(request: ProcessedRequest<*>, type: OutputType<PersistableBundle>): PersistableBundle =
            addFields(BundleOutput(type), request,null).build()
    }
}
