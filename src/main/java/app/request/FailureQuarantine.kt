/*
 * Records client failures per primary code and keeps a shared history of serious failures that
 * sets a time-based quarantine. recordFailure updates the per-code CodeHistory and may raise a
 * failure's severity when its code failed too often recently. Local-tier or code-430 failures are
 * then passed to enforceQuarantine, which adds failures of severity 200 or more to the history.
 * quarantineFor and windowEnd get a backoff from the history's head time and count, and
 * countWithin resets the history once its block returns null. The output members render this state
 * as text, JSON, CSV or a bundle.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import android.util.Log
import app.logging.TaggedLogger
import app.timing.ClockSkew
import app.timing.MutableTimePoint
import app.timing.ObjectFormatter
import io.renbeza.client.FailureException
import app.log2.error
import app.log2.info
import app.log2.warn
import io.renbeza.client.rootCause
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Tier
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/** Tracks client failures per code and enforces a quarantine after repeated failures. */
internal object FailureQuarantine : Cache {

    // ---------------------------------------------------------------------------------------------
    // History
    // ---------------------------------------------------------------------------------------------

    private val quarantines = ConcurrentHashMap<FailureCode, CodeHistory>(16)
    /**
     * Time-ordered record of serious failures; its head time and entry count decide how long the
     * quarantine lasts.
     */
    private val history = MutableTimePoint<FailureEntry>()

    /**
     * Set by every recordFailure call; stays null until the first one.
     */
    var lastFailureTime: Long? = null

    fun recordFailure(failure: ClientFailure, internal: Boolean, time: Long = System.currentTimeMillis(), capabilities: CapabilitiesImpl): CodeHistory {
        val codes = failure.codes
        val code = codes.primary

        lastFailureTime = time

        // putIfAbsent makes callers racing on the same code share one CodeHistory; a losing
        // caller's new instance is dropped.
        val codeHistory = quarantines[code] ?: CodeHistory(time, code)
            .let { quarantines.putIfAbsent(code, it) ?: it }

        // The auxiliary code is recorded on every call, before any threshold check.
        codeHistory.record(codes.auxiliary)

        // Only local-tier codes or code 430 can be escalated and enforced; other codes are only
        // counted.
        if (code.tier.local || code.code == 430) {
            if (failure.severity < 200) {
                // The triple is (window in minutes, duration limit, count limit). For example,
                // code 310 with a total value of 6 and a total duration of 8000 within 15 minutes
                // meets 6 > 5 and 8000 < 10000, so it is escalated.
                val (minutes, audits, safety) = when (code.code) {
                    10, 200 -> Triple(30L, 30_000L, 1)
                    310, 315 -> Triple(15L, 10_000L, 5)
                    120 -> Triple(30L, 20_000L, 3)
                    320, 330 -> Triple(5L, 10_000L, 10)
                    410 -> {
                        val lastFailure = failure.rootCause()
                        val detailedCode = lastFailure?.detailedCode

                        // Code 410 escalates only for non-internal calls whose root cause has
                        // non-local origin and detailed code 65.
                        if (!internal && lastFailure != null && lastFailure.origin.local == false && detailedCode == 65) {
                            Triple(10L, 20_000L, 4)
                        } else {
                            Triple(0L, 0L, 0)
                        }
                    }
                    430 -> Triple(3L, 12_000L, 5)
                    else -> Triple(0L, 0L, 0)
                }

                // A zero window means the code has no thresholds, so severity is left unchanged.
                if (minutes > 0) {
                    val (_, totalDuration, totalValue) = codeHistory.getRecentStats(minutes, TimeUnit.MINUTES)
                    val highValue = totalValue > safety && totalDuration < audits

                    // A severity from 0 to 199 becomes 200 to 399, which reaches
                    // enforceQuarantine's threshold.
                    failure.severity += if (highValue) 200 else 0
                }
            }

            // Called whether or not severity was raised; failures still under 200 are ignored
            // there.
            enforceQuarantine(failure, capabilities)
        }

        return codeHistory
    }

    fun codeHistoryOf(code: FailureCode) = quarantines[code]

    // ---------------------------------------------------------------------------------------------
    // Quarantine enforcement
    // ---------------------------------------------------------------------------------------------

    override fun immutable() = false

    /** Returns `null` if not quarantined. */
    fun quarantineFor(detailedCode: Int): FailureEntry? {
        // The backoff grows with the count: a count of 7 gives 7/2 = 3 minutes, so the quarantine
        // holds while under 3 minutes have passed.
        return countWithin { timeSpan, entry, count ->
            val quarantine = backoffFor(count, TimeUnit.MINUTES)

            if (timeSpan < quarantine) {
                val lastFailure = entry?.failure
                val rootCause = lastFailure.rootCause() as? ClientFailure
                val additionalInfo = buildString {
                    append("quarantined for ${quarantine}m (${count})")

                    // Append the last failure's message, if any
                    if (rootCause != null && rootCause.message != null) {
                        append(" - last failure: ${rootCause.message}")
                    }
                }

                // Code 250 marks the synthetic failure; enforceQuarantine treats code 250 as
                // minor.
                val qCode = ofCode(250)
                // The argument's code is used first, and the root cause's auxiliary code is the
                // fallback.
                val qDetailedCode = ofNullableCode(detailedCode)
                    ?: (rootCause?.codes?.auxiliary ?: ofNullableCode(detailedCode))

                val qOrigin = lastFailure?.origin ?: Tier.LOCAL
                // The synthetic failure is kept at severity 200 or above, even when the last
                // failure had none.
                val qSeverity = (lastFailure?.severity ?: 200).coerceAtLeast(200)
                val qCause = rootCause?.asFailureException()
                val qFailure = ClientFailure(severity = qSeverity, code = qCode.code, detailedCode = qDetailedCode?.code, origin = qOrigin, cause = qCause, message = additionalInfo)
                // Capabilities come from the entry's cause chain first, then from the current
                // client.
                val qCapabilities = entry?.resolveCapabilities() ?: currentClient()?.clientManager?.capabilities as? CapabilitiesImpl

                // The history entry becomes the cause, so the new entry's capabilities resolve
                // through it.
                FailureEntry(qFailure, qCapabilities, entry)
            } else {
                null
            }
        }
    }

    /** Runs the given block with the elapsed history window and its `count`; lifts the quarantine if the block returns `null`. */
    fun countWithin(block: (timeSpan: Long, lastFailure: FailureEntry?, count: Int) -> FailureEntry?): FailureEntry? {
        // The history passes its head time, the elapsed span in minutes, its last entry and its
        // count to the block.
        return history.withElapsed(TimeUnit.MINUTES) { historyHead, timeSpan, lastEvent, count ->
            val enforced = block(timeSpan, lastEvent, count)

            if (enforced == null) {
                // A null result resets the history, which lifts the quarantine, and the log
                // reports when it began and how many minutes passed.
                reset(true)
                currentLogger()?.info("Quarantine enforced from %s lifted after %dm", ClockSkew.DEFAULT.format(historyHead), timeSpan)
            }

            enforced
        }
    }

    fun enforceQuarantineOf(exception: FailureException, capabilities: CapabilitiesImpl?): FailureException {
        // The cast fails with a ClassCastException if the wrapped failure is not a ClientFailure.
        enforceQuarantine(exception.failure as ClientFailure, capabilities)
        return exception
    }

    fun enforceQuarantine(failure: ClientFailure, capabilities: CapabilitiesImpl?): ClientFailure {
        // Failures under 200 leave the history unchanged.
        if (failure.severity >= 200) {
            history
                .record(FailureEntry(failure, capabilities)) { h, t ->
                    val minor = t?.failure?.code == 250 || t?.failure?.origin?.local == true || h?.failure?.origin?.local == false

                    if (minor) {
                        h?.applyCapabilities(capabilities)
                    } else {
                        t?.cause = h
                        t?.applyCapabilities(h?.resolveCapabilities() ?: capabilities)
                    }

                    minor
                }
                ?.let { since ->
                    // Log the window of the enforced quarantine
                    currentLogger()?.takeIf { it.isLoggable(Log.ERROR) }?.error("Quarantine enforced within [%s, %s]", ClockSkew.DEFAULT.format(since), windowEnd()?.let(ClockSkew.DEFAULT::format) ?: "?")
                    currentLogger()?.takeIf { it.isLoggable(Log.WARN) }?.warn(toOutput(OutputTypes.JSON))
                }
        }

        return failure
    }

    /**
     * The count is halved and kept between 1 and 30 minutes, then converted. A count of 1 gives 1
     * minute, 100 gives 30, and 4 gives 2 minutes, or 120000 in milliseconds.
     */
    fun backoffFor(count: Int, unit: TimeUnit = TimeUnit.MILLISECONDS) = unit.convert(min(30, max(1, count / 2)).toLong(), TimeUnit.MINUTES)

    // ---------------------------------------------------------------------------------------------
    // Output
    // ---------------------------------------------------------------------------------------------

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> {
        return builder.appendStats(this, index)
    }

    /**
     * Only windowEnd is read through stats; the other values come from this object's own fields.
     */
    fun <T> BaseOutput<T>.appendStats(stats: FailureQuarantine, index: Int? = null): BaseOutput<T> {
        return put("recorded", lastFailureTime?.let(::Date))
            .put("quarantinedUntil", stats.windowEnd()?.let(::Date))
            .put("failure", history.value?.failure)
            .put("failures", quarantines)
    }

    /**
     * Equality and hashing use only the failure, so entries that differ only in capabilities or
     * cause are equal.
     */
    class FailureEntry(val failure: ClientFailure, var capabilities: CapabilitiesImpl?, var cause: FailureEntry? = null) {

        fun resolveCapabilities(): CapabilitiesImpl? {
            // The deepest cause with capabilities wins over this entry's own value.
            return cause?.resolveCapabilities() ?: capabilities
        }

        /**
         * Fills in only missing capabilities and then recurses, so every entry in the cause chain
         * that had none receives them.
         */
        fun applyCapabilities(capabilities: CapabilitiesImpl?) {
            if (this.capabilities == null && capabilities != null) {
                this.capabilities = capabilities
            }

            cause?.applyCapabilities(capabilities)
        }

        override fun equals(other: Any?) = when {
            other !is FailureEntry -> false
            other === this -> true
            else -> failure == other.failure
        }

        override fun hashCode() = failure.hashCode()

        override fun toString() = ObjectFormatter.format(this, arrayOf(failure, resolveCapabilities()), multiline = true)
    }

    fun FailureEntry.asFailureException(): FailureException = failure.asFailureException(null)

    /**
     * The end is the head time plus the backoff in milliseconds, so a head at time T with a count
     * of 6 gives T + 180000.
     */
    fun windowEnd(): Long? {
        return history.withElapsed(TimeUnit.MILLISECONDS) { historyHead, _, _, count ->
            backoffFor(count, TimeUnit.MILLISECONDS) + historyHead
        }
    }

    /**
     * Produces "last: end - [codes]", leaving out whichever timestamp is null.
     */
    fun FailureQuarantine.shortDescription(): String {
        val lastFailureTimestamp = lastFailureTime?.let { ClockSkew.DEFAULT.format(it) }
        val quarantineEndpoint = windowEnd()?.let { ClockSkew.DEFAULT.format(it) }

        return buildString {
            if (lastFailureTimestamp != null) {
                append(lastFailureTimestamp)

                if (quarantineEndpoint != null) {
                    append(": ")
                    append(quarantineEndpoint)
                    append(" - ")
                } else {
                    append(" - ")
                }
            } else if (quarantineEndpoint != null) {
                append(quarantineEndpoint)
                append(" - ")
            }
            append(quarantines.keys)
        }
    }

    fun FailureQuarantine.description(): String {
        val quarantineEndpoint = windowEnd()
        val lastFailureTimestamp = lastFailureTime?.let { ClockSkew.DEFAULT.format(it) }
        val quarantineEndpointTimestamp = quarantineEndpoint?.let(ClockSkew.DEFAULT::format)

        // The multiline flag is true only while a window end exists.
        return ObjectFormatter.format(this, arrayOf(lastFailureTimestamp, quarantineEndpointTimestamp, history.value, quarantines), quarantineEndpoint != null)
    }

    fun FailureQuarantine.toJson(type: OutputType<String>): String {
        return JsonOutputType(type).appendStats(this).build()
    }

    fun FailureQuarantine.toCsv(type: OutputType<String>, index: Int?): String {
        return CsvOutputType(type, index).appendStats(this, index).build()
    }

    fun FailureQuarantine.toBundle(type: OutputType<PersistableBundle>): PersistableBundle {
        return BundleOutput(type).appendStats(this).build()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        // Dispatch uses the delegate of the type; unmatched types go to OutputFallback.
        return when (type.delegate()) {
            OutputTypes.STRING -> description() as T
            OutputTypes.SHORT_STRING -> shortDescription() as T
            OutputTypes.JSON -> toJson(type as OutputType<String>) as T
            OutputTypes.CSV -> toCsv(type as OutputType<String>, index) as T
            OutputTypes.BUNDLE -> toBundle(type as OutputType<PersistableBundle>) as T
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    override fun toString() = description()

    private fun currentClient() = RenbezaClientHolder.currentClient

    /**
     * A logger is returned only when INFO is loggable, so error and warn calls also need INFO
     * enabled.
     */
    private fun currentLogger(): TaggedLogger? = currentClient()?.log?.takeIf { it.isLoggable(Log.INFO) }

}
