/*
 * Defines the logcat options and their level handling: a LogOptions2 whose minLevel is a fixed
 * constructor value, a LogConfig that maps level names to android.util.Log priorities and back,
 * and a default set of thresholds built lazily. createWithLevel derives a copy at another level
 * that freezes the source's tag, thread and compact flags.
 */
package app.logging.file

import android.util.Log
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import app.log2.LogConfig
import app.log2.LogOptions2
import app.log2.TagFormatter
import java.util.Locale

open class LogCatOptions @JvmOverloads constructor(
    override val tagSeparator: String = "-",
    val logLevel: Int = WARN,
    timeProvider: (() -> Pair<Long?, Long>)? = null,
) : LogOptions2 {
    override val levels: LogCatLevels = LEVELS
    override val minLevel: Int get() = logLevel
    /**
     * With Log.DEBUG = 3 and Log.INFO = 4, this gives 3000 when tagged and 4000 otherwise.
     */
    override val minimumLevel: Int? get() = if (tagged) Log.DEBUG * 1000 else Log.INFO * 1000
    override val compact: Boolean = true
    /**
     * Without a provider, the interface's own default time source is used.
     */
    override val timeSource: () -> Pair<Long?, Long> = timeProvider ?: super.timeSource
    override fun toString(): String =  "LogCatOptions[${LEVELS.formatLevel(minLevel)}; $levels]"

    fun withLevel(level: Int) = createWithLevel(level);
    fun createWithLevel(level: Int): LogCatOptions {
        // The same level returns this unchanged; otherwise the anonymous subclass copies the
        // source's current values once, so overrides in a subclass of the source carry into the
        // copy.
        return if(level == minLevel) this else object : LogCatOptions(tagSeparator, level, timeSource) {
            val capturedMinimumLevel = this@LogCatOptions.minimumLevel
            val capturedIsCompact = this@LogCatOptions.compact
            val capturedIsThreaded = this@LogCatOptions.threaded
            val capturedIsTagged = this@LogCatOptions.tagged
            val capturedTagFormatter = this@LogCatOptions.tagFormatter
            override val tagged: Boolean get() = capturedIsTagged
            override val tagFormatter: TagFormatter? get() = capturedTagFormatter
            override val threaded: Boolean get() = capturedIsThreaded
            override val minimumLevel: Int? get() = capturedMinimumLevel
            override val compact: Boolean get() = capturedIsCompact
        }
    }

    class LogCatLevels : LogConfig {
        override fun toString(): String = "LogCatLevels[$MIN_LEVEL=${formatLevel(MIN_LEVEL)}; $MAX_LEVEL=${formatLevel(MAX_LEVEL)}]"
        /**
         * Lowercases and trims the name, so " Warn " parses to WARN; names that match nothing
         * yield defaultLevel, which may be null.
         */
        override fun parseLevel(name: String, defaultLevel: Int?): Int? = when(name.lowercase(Locale.ROOT).trim()) {
            "verbose" -> VERBOSE
            "debug" -> DEBUG
            "info" -> INFO
            "warn" -> WARN
            "error" -> ERROR
            "none" -> noLevel
            else -> defaultLevel
        }

        override fun formatLevel(level: Int, pad: Boolean): String? {
            val l = when(level) {
                ERROR -> "error"
                WARN -> "warn"
                INFO -> "info"
                DEBUG -> "debug"
                VERBOSE -> "verbose"
                noLevel -> "none"
                else -> null
            }
            // Padding to 7, the length of "verbose", gives every known name the same width;
            // unknown levels give null even when padding is requested.
            return if(pad) l?.padEnd(7) else l
        }

        override val levels: LogConfig.Levels get() = DEFAULT_LEVEL_VALUES.value
        override val max: Int get() = MAX_LEVEL
        override val min: Int get() = MIN_LEVEL
    }

    class LevelThresholds(
        private val errorLevel: Int = ERROR,
        private val warnLevel: Int = WARN,
        private val infoLevel: Int = INFO,
        private val debugLevel: Int = DEBUG,
        private val verboseLevel: Int = VERBOSE,
        private val noneLevel: Int = Int.MIN_VALUE
    ) : LogConfig.Levels {
        override fun getError(): Int? = errorLevel
        override fun getWarn(): Int? = warnLevel
        override fun getInfo(): Int? = infoLevel
        override fun getAssert(): Int? = debugLevel
        override fun getDebug(): Int? = verboseLevel
        override fun getVerbose(): Int? = noneLevel
    }

    companion object {
        /**
         * MIN_LEVEL is ERROR (6) and MAX_LEVEL is VERBOSE (2), so "min" names the least verbose
         * end, not the smaller number.
         */
        const val MIN_LEVEL = ERROR
        const val MAX_LEVEL = VERBOSE
        @JvmField
        val LEVELS = LogCatLevels()
        /**
         * PUBLICATION lets concurrent first reads each build a LevelThresholds, but every caller
         * then sees the one stored first.
         */
        val DEFAULT_LEVEL_VALUES = lazy(LazyThreadSafetyMode.PUBLICATION) { LevelThresholds() }
    }
}
