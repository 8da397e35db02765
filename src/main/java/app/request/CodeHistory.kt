/*
 * Keeps a bounded, time-limited history of failure timestamps for one failure code, both overall
 * and per detailed code, and renders it as text, JSON, CSV or a bundle. record appends to both
 * lists under a shared lock and trims them by count and age, while getRecentStats works out a
 * count and average gap over a recent window. The companion's formatters take the same lock, so
 * each reads a consistent snapshot of the lists and counters.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.timing.ClockSkew
import app.timing.ObjectFormatter
import io.renbeza.client.Failures
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class CodeHistory(
    val created: Long,
    val code: FailureCode) : Cache {

    // Failure data
    // -------------------------------------------------------------------------------------------

    @Volatile var recordCount = 0; private set
    /**
     * Entries currently kept, at most 31; recordCount instead counts every record call, including
     * trimmed ones.
     */
    val recordingCount: Int
        get() = recordings.size

    // Mutable state
    // -------------------------------------------------------------------------------------------

    private val lock = Any()

    /**
     * Volatile so getRecentStats can read it outside the lock; equals created until the first
     * record.
     */
    @Volatile var lastRecorded: Long = created; private set
    private val recordings = LinkedList<Long>()
    /**
     * Keyed by detailed code, null included; insertion order makes outputs list detailed codes in
     * first-seen order.
     */
    private val recordingsByCode = LinkedHashMap<FailureCode?, LinkedList<Long>>(4)

    // Accessors
    // -------------------------------------------------------------------------------------------

    override fun immutable(): Boolean = false

    // Functions
    // -------------------------------------------------------------------------------------------

    override fun <T : Any?> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> {
        return Companion.buildOutput(builder, this, index)
    }

    override fun toString(): String {
        return Companion.summarize(this)
    }

    // Adds the recording, dropping the oldest beyond the maximum or older than four hours
    private fun pushRecording(recorded: Long, recordings: LinkedList<Long>, maxEntries: Int = 32): LinkedList<Long> {
        recordings.addFirst(recorded)
        val now = System.currentTimeMillis()
        val limit = now - TimeUnit.HOURS.toMillis(4)
        // Runs while size >= maxEntries, so at most maxEntries - 1 stay: with 32, a 31-entry list
        // grows to 32 and drops back to 31. An empty list peeks as now, never below the limit, so
        // the loop ends.
        while (recordings.size >= maxEntries ||
               (recordings.peekLast() ?: now) < limit) {
            recordings.removeLast()
        }
        return recordings
    }

    /**
     * Walks from newest to oldest, summing gaps that start from now, and stops after the first
     * entry older than the cutoff, which is still counted. With now at 1000 s and recordings at
     * 990 and 970 s, the gaps are 10 and 20, so the average is 15 s over a count of 2. The average
     * is Long.MAX_VALUE for no entries, and lastRecorded is returned only if inside the window.
     */
    fun getRecentStats(maxAge: Long = 30, unit: TimeUnit = TimeUnit.MINUTES): Triple<Long?, Long, Int> {
        val now = System.currentTimeMillis()
        val oldest = (now - TimeUnit.MILLISECONDS.convert(maxAge, unit))

        var count = 0
        var total = 0L
        var current = now
        val last = lastRecorded

        synchronized(lock) {
            for (time in recordings) {
                total += current - time
                current = time
                count += 1
                if (time < oldest) {
                    break
                }
            }
        }

        return Triple(last.takeIf { it >= oldest }, if (count == 0) Long.MAX_VALUE else total / count, count)
    }

    fun record(detailedCode: FailureCode?) {
        // Remember result
        val now = System.currentTimeMillis()
        synchronized(lock) {
            // The list for each detailed code keeps at most 7 entries; the overall list keeps at
            // most 31.
            val recordings = recordingsByCode.getOrPut(detailedCode) { LinkedList() }
            pushRecording(now, recordings, 8)
            pushRecording(now, this.recordings)
            lastRecorded = now
            ++recordCount
        }
    }

    /**
     * Equality and hash use only code, so two histories of one code are equal whatever their
     * recordings.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CodeHistory) return false
        if (other === this) return true
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun <T : Any?> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        // Types not matched here go to OutputFallback.
        @Suppress("UNCHECKED_CAST") return when (type.delegate()) {
            OutputTypes.STRING       -> Companion.describe(this) as T
            OutputTypes.SHORT_STRING -> Companion.summarize(this) as T
            OutputTypes.JSON         -> Companion.toJson(this, type as OutputType<String>) as T
            OutputTypes.CSV          -> Companion.toCsv(this, type as OutputType<String>, index) as T
            OutputTypes.BUNDLE       -> Companion.toBundle(this, type as OutputType<PersistableBundle>) as T
            else                     -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    // Formatting
    // -------------------------------------------------------------------------------------------

    companion object {

        fun describe(stat: CodeHistory): String {
            return synchronized(stat.lock) { ObjectFormatter.format(stat, arrayOf(stat.code, stat.created, stat.lastRecorded, stat.recordings.size, stat.recordCount, stat.recordings, stat.recordingsByCode)) }
        }

        fun summarize(stat: CodeHistory): String {
            // Reads as code = kept count/total count => per-detailed-code map.
            return synchronized(stat.lock) { "${stat.code} = ${stat.recordingCount}/${stat.recordCount} => ${stat.recordingsByCode}" }
        }

        fun toCsv(stat: CodeHistory, type: OutputType<String>, index: Int?): String {
            return buildOutput(CsvOutputType(type, index), stat, index).build()
        }

        fun toJson(stat: CodeHistory, type: OutputType<String>): String {
            return buildOutput(JsonOutputType(type), stat).build()
        }

        fun toBundle(stat: CodeHistory, type: OutputType<PersistableBundle>): PersistableBundle {
            return buildOutput(BundleOutput(type), stat).build()
        }

        fun <T : Any?> buildOutput(builder: BaseOutput<T>, stat: CodeHistory, index: Int? = null): BaseOutput<T> {
            // The 60-minute window gives the last hour; getRecentStats takes the lock itself,
            // before the block below takes it again.
            val (_, frequencyLastHour, countLastHour) = stat.getRecentStats(60)
            // The lists are read under the lock, so a concurrent record cannot change them meanwhile.
            return synchronized(stat.lock) { builder
                    .put("code", stat.code)
                    .put("codeName", Failures.describeDetailedCode(stat.code), condition = { stat.code.isDetailed && it != stat.code.toString() })
                    .put("count", stat.recordingCount)
                    .put("total", stat.recordCount)
                    .put("created", Date(stat.created))
                    .put("recorded", Date(stat.lastRecorded))
                    .put("frequencyLastHour", frequencyLastHour)
                    .put("countLastHour", countLastHour)
                    .put("recordings", stat.recordings.map { Date(it) }.toList())
                    .put("detailedCodes", stat.recordingsByCode.map { (code, times) ->
                        builder.newChild().put("detailedCode", code).let { recording ->
                            if (code != null) {
                                // Added only for a detailed code whose description differs from
                                // its plain string form.
                                recording.put("detailedCodeName", CodeFormatter.describeDetailedCode(stat.code.code, code.code), condition = { code.isDetailed && it != code.toString() })
                            }
                            // Times per detailed code go through ClockSkew.DEFAULT.adjust, whereas
                            // the overall recordings above are plain Dates.
                            recording.put("recordings", times.map { ClockSkew.DEFAULT.adjust(it) }.toList())
                        }
                    }) }
        }

    }

}
