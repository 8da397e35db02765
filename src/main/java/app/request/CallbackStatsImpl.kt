/*
 * Collects timing statistics for one named kind of callback, optionally bound to a request, and
 * renders them as text, CSV, JSON or a bundle. recordStat updates count, min, max, sum and average
 * under the object lock, counts warnings for slow, failed or unexpected-thread callbacks and may
 * log them. freeze stops further recording. After that, string and JSON output and the extras map
 * come from values computed once, while unfrozen output is rebuilt on each call and marks the name
 * with an asterisk. Every format is built by the shared private formatter, which reads the
 * counters directly.
 */
package app.request

import android.os.PersistableBundle
import android.util.Log
import app.codec.TaskKey
import app.log2.ExtrasProvider
import app.log2.LogEntry
import app.log2.LogRecord
import app.log2.LogScope
import app.logging.TaggedLogger
import app.timing.Named
import app.timing.ObjectFormatter
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes.BUNDLE
import io.renbeza.client.OutputTypes.CSV
import io.renbeza.client.OutputTypes.JSON
import io.renbeza.client.OutputTypes.SHORT_STRING
import io.renbeza.client.OutputTypes.STRING
import io.renbeza.client.delegate
import io.renbeza.client.meta.CallbackIds
import io.renbeza.client.meta.CallbackStat
import io.renbeza.client.meta.CallbackStats
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentSkipListSet

@Suppress("RedundantVisibilityModifier", "KDocUnresolvedReference")
class CallbackStatsImpl(

    override val name: String,
    override val limit: Long,

    val requestRef: TaskKey? = null,

    private val log: TaggedLogger? = null

) : CallbackStats, Cache, Named, ExtrasProvider {

    /**
     * Only freeze sets this, and only to true; from then on recordStat ignores records and cached
     * outputs are used.
     */
    private var frozen = false
    override var count = 0
        private set
    // individual callbacks are only kept when bound to a request
    private val callbacks = if (requestRef == null) null else ConcurrentLinkedDeque<CallbackRecord>()
    /**
     * Sorted, duplicate-free ids of every thread a recorded callback ran on, exposed read-only
     * through threads.
     */
    private val threadSet = ConcurrentSkipListSet<Long>()
    override val threads: Set<Long> = threadSet
    /**
     * Falls back to "N/A" when the stats are not bound to a request.
     */
    override val requestId: String = requestRef?.id ?: "N/A"

    /**
     * Timing stats of the recorded callbacks, -1 until the first one is recorded
     */
    override var min = -1L // millis
        private set
    override var max = -1L // millis
        private set
    /**
     * Starts at -1 like min and max, but the first record replaces it rather than adding to it, so
     * the -1 never enters the total.
     */
    override var sum = -1L
        private set

    override var avg = -1.0
        private set

    /**
     * PUBLICATION lets racing first reads each compute, but all of them see the first stored
     * value; toOutput reads it only once frozen, when the counters no longer change.
     */
    private val lazySummary = lazy(LazyThreadSafetyMode.PUBLICATION) { FORMATTER.summary(this) }
    val summary
        get() = lazySummary.value

    private val lazyJsonSummary = lazy(LazyThreadSafetyMode.PUBLICATION) { FORMATTER.json(this, JSON) }
    val jsonSummary
        get() = lazyJsonSummary.value

    /**
     * Changed only inside the synchronized recordStat.
     */
    private var warnCount = 0

    /**
     * count of callbacks that exceeded the limit, failed or ran on an unexpected thread
     */
    override val warn get() = warnCount

    /**
     * Filled only after freezing, by getExtras, so a frozen instance builds its extras map once.
     */
    private var cachedSummary: Map<String, Any?>? = null

    @Suppress("DuplicatedCode")
    @Synchronized
    fun recordStat(stat: CallbackRecord): CallbackRecord {
        // Records arriving after freeze are handed back unchanged and affect no counter.
        if (frozen) return stat
        callbacks?.add(stat)
        threadSet.add(stat.thread.id)
        val time = stat.time
        // Times 30 then 10: after the first record, sum, min and max are all 30 and avg is 30.0;
        // after the second, sum is 40, min 10, max 30 and avg 20.0.
        count++
        sum = if (count == 1) time else sum + time
        min = if (count == 1) time else min.coerceAtMost(time)
        max = if (count == 1) time else max.coerceAtLeast(time)
        avg = (sum.toDouble() / count)
        // Strictly greater, so with limit 50 a 50 ms callback is not over the limit.
        val exceeded = time > limit
        if (exceeded) stat.forcedWarn = true
        // One increment per record even when several conditions hold at once.
        if (exceeded || stat.throwable != null || stat.thread.unexpected) {
            warnCount++
            if (log != null && log.isEnabled(Log.WARN)) {
                val message = log.newVerboseMessage(
                    "POS callback %s took %dms on '%s': %s -> %s",
                    name, time, stat.thread.name, stat, this
                )
                // A null message means nothing is logged. A LogRecord and any other message type
                // go to different logger calls.
                when (message) {
                    is LogRecord -> log.logVerboseTagged(log.tag, Log.WARN, message)
                    null -> {}
                    else -> log.logVerboseFormattedTagged(log.tag, Log.WARN, message)
                }
            }
        }
        return stat
    }

    override fun get(callbackId: Int): List<CallbackStat> {
        // An id not in CallbackIds throws a failure. A known id on stats with no request binding
        // yields an empty list, because no records are kept.
        if (!CallbackIds.contains(callbackId)) throw ClientFailure(code = 320, detailedCode = 1160, message = "no such callback: $callbackId").asFailureException()
        return callbacks?.filter { it.id == callbackId } ?: emptyList()
    }

    override fun getExtras(scope: LogScope, tag: LogEntry): Map<String, Any?> {
        var cached = cachedSummary
        // Keys carry the stats name, so several instances can add to one map. Before freezing, the
        // map is rebuilt each call to reflect the current counters.
        return if (cached != null && frozen) cached else {
            cached = mapOf(
                "callback-$name-count" to count,
                "callback-$name-min" to min,
                "callback-$name-avg" to avg,
                "callback-$name-max" to max,
                "callback-$name-sum" to sum,
                "callback-$name-limit" to limit,
                "callback-$name-warn" to warnCount,
                "callback-$name-threads" to threads,
                "callback-$name-request-id" to this.requestRef
            )
            if (frozen) cachedSummary = cached
            cached
        }
    }

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> {
        return FORMATTER.addTo(builder, this, index)
    }

    /**
     * Sets the flag without taking the lock that recordStat holds.
     */
    fun freeze(): CallbackStats {
        frozen = true
        return this
    }

    override fun immutable() = frozen

    /**
     * Empty when no request is bound. Otherwise it is the deque's weakly consistent iterator,
     * which tolerates concurrent recording.
     */
    override fun iterator(): Iterator<CallbackRecord> {
        return if (callbacks != null) callbacks.iterator() else Collections.emptyIterator()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(
        type: OutputType<T>,
        index: Int?,
        logLevel: Int?,
        tag: String?
    ): T {
        // Dispatches on the delegate so wrapped output types match the base constants. Localised
        // JSON still bypasses the cached JSON, which was built with the plain JSON type.
        val t = type.delegate()
        return when (t) {
            STRING -> (if (frozen) summary else FORMATTER.summary(this)) as T
            SHORT_STRING -> FORMATTER.shortString(this) as T
            JSON -> if (frozen && type !is LocalisedOutputType) jsonSummary as T else FORMATTER.json(
                this,
                type as OutputType<String>
            ) as T
            CSV -> FORMATTER.csv(this, type as OutputType<String>, index) as T
            BUNDLE -> FORMATTER.bundle(this, type as OutputType<PersistableBundle>) as T
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    override fun toString(): String {
        return toOutput(STRING).toString()
    }

    /**
     * Stateless; every method reads all values from the stats passed in.
     */
    private class StatsFormatter {

        fun <T> addTo(
            builder: BaseOutput<T>,
            stats: CallbackStatsImpl,
            index: Int? = null
        ): BaseOutput<T> {
            // The "main" entry receives a predicate that checks whether the main thread id is
            // among the recorded threads.
            return builder
                .add("name", stats.name)
                .add("count", stats.count)
                .add("min", stats.min)
                .add("max", stats.max)
                .add("avg", stats.avg)
                .add("sum", stats.sum)
                .add("warn", stats.warn)
                .add("limit", stats.limit)
                .add("threads", stats.threads)
                .add("main", MainScheduler.mainThreadId) { stats.threads.contains(it) }
                .add("requestId", stats.requestRef, false)
                .add("callbacks", stats.callbacks, false)
                .add("final", stats.frozen, condition = BoolIdentity)
        }

        /**
         * Example: request "r1", unfrozen name "net", 1 warning out of 2, times 30 and 10 gives
         * "r1:net*=1/2:10<=20.0<=30<=40".
         */
        fun shortString(stats: CallbackStatsImpl): String {
            return "${
                stats.requestRef?.toString()?.plus(":") ?: ""
            }${if (stats.frozen) stats.name else "${stats.name}*"}=${stats.warn}/${stats.count}:${stats.min}<=${stats.avg}<=${stats.max}<=${stats.sum}"
        }

        /**
         * The final argument is true when any warning was counted.
         */
        fun summary(stats: CallbackStatsImpl): String {
            return ObjectFormatter.format(
                stats,
                if (stats.frozen) stats.name else "${stats.name}*",
                arrayOf(stats.requestRef, "${stats.warn}/${stats.count}", "${stats.min}<=${stats.avg}<=${stats.max}<=${stats.sum}", stats.limit, stats.threads, stats.callbacks),
                stats.warn > 0
            )
        }

        fun csv(stats: CallbackStatsImpl, type: OutputType<String>, index: Int?): String {
            return addTo(CsvOutputType(type, index), stats, index)
                .build()
        }

        fun json(stats: CallbackStatsImpl, type: OutputType<String>): String {
            return addTo(JsonOutputType(type), stats)
                .build()
        }

        fun bundle(stats: CallbackStatsImpl, type: OutputType<PersistableBundle>): PersistableBundle {
            return addTo(BundleOutput(type), stats)
                .build()
        }

        /**
         * Passes the frozen flag through unchanged as the condition for the "final" entry.
         */
        private object BoolIdentity : (Boolean) -> Boolean {

            override fun invoke(p1: Boolean) = p1

        }

    }

    companion object {

        private val FORMATTER = StatsFormatter()

    }

}
