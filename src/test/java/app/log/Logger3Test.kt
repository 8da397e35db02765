/*
 * Checks that a log made by TaggedLoggerFactory formats its arguments, drops calls below its
 * threshold, and hands each remaining entry to the underlying Logger2 under the combined tag. It
 * also checks that entries the sink keeps are not changed by later calls.
 */
package app.log

import android.util.Log.DEBUG
import android.util.Log.INFO
import android.util.Log.WARN
import app.log2.LogEntry
import app.log2.LogOptions2
import app.log2.LogScope
import app.log2.Logger2
import app.log2.TaggedLoggerFactory
import app.log2.ValueFormatter
import app.logging.file.LogCatOptions
import org.junit.Assert.assertEquals
import org.junit.Test

class Logger3Test {

    /**
     * A scope that is never disposed and that ignores converters, which is just enough for the
     * factory to create a log.
     */
    private class Scope : LogScope {
        override val disposed = false
        override fun dispose() {}
        override fun withConverters(converters: Map<Class<out Any>, ValueFormatter>): LogScope = this
    }

    /** Keeps each entry it is given, as the file logger does, by taking a reference through parent. */
    private class Keeping : Logger2 {
        override val options: LogOptions2 = LogCatOptions(logLevel = INFO)
        val kept = mutableListOf<Pair<LogEntry, String?>>()
        override fun log(scope: LogScope, tag: LogEntry, message: String?, throwable: Throwable?, vararg args: Any?) {
            kept += (tag.parent ?: tag) to message
        }
    }

    @Test
    fun formatsAtEnabledLevelsUnderItsTagAndKeptEntriesAreNotReused() {
        val sink = Keeping()
        // INFO is the factory's threshold, so the DEBUG call below is dropped, and the tag joins
        // app and pay with a hyphen.
        val log = TaggedLoggerFactory(sink, "app", INFO).createLog(Scope(), "pay")
        log.log(WARN, "paid %s", 12)
        log.log(DEBUG, "not shown")
        log.log(INFO, "done")
        assertEquals(listOf("paid 12", "done"), sink.kept.map { it.second })
        val first = sink.kept[0].first
        assertEquals("app-pay", first.tag)
        // pid carries the level each entry was logged at; the first entry still holds WARN after
        // the later INFO call, which shows entries are not reused between calls.
        assertEquals(WARN, first.pid)
        assertEquals(INFO, sink.kept[1].first.pid)
    }
}
