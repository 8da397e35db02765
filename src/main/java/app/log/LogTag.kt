/*
 * Builds a logger's full tag once, from a base tag and an optional sub-tag. It also hands out
 * PooledLogRecord entries stamped with a global id, time values, level, tags and thread name.
 * Entries come from a lock-free queue in the companion and return to it through recycle, so the
 * pool and poolSize are shared by every LogTag. Building a LogTag with a non-null tagPoolSize
 * overwrites that shared size for all instances.
 */
package app.log

import app.log2.TagFormatter
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

class LogTag(
    val tagMapper: TagFormatter? = null,
    val separator: String,
    val enrichTags: Boolean,
    val timeProvider: () -> Pair<Long?, Long>,
    baseTag: String,
    tag: String?,
    tagPoolSize: Int? = null,
) {
    val fullTag: String = format(tagMapper, separator, baseTag, tag)

    // First separator-delimited part of the full tag
    val rootTag: String = fullTag.split(separator, limit = 2)[0]

    init {
        if (tagPoolSize != null) {
            poolSize = tagPoolSize
        }
    }

    fun withTag(tag: String): LogTag {
        // Returns this when enrichment is off or the tag is already fullTag or its last part. For
        // example, fullTag "app.net" with separator "." and tag "net" gives this, so repeated
        // calls don't stack suffixes.
        return if (enrichTags && fullTag != tag && !fullTag.endsWith(separator + tag)) {
            LogTag(tagMapper, separator, enrichTags, timeProvider, fullTag, tag)
        } else {
            this
        }
    }

    fun createEntry(tag: String?, level: Int): PooledLogRecord {
        val (first, second) = timeProvider()
        val entry = obtain()
        // The counter is shared by all LogTags, so ids rise across loggers, not per instance.
        val id = counter.incrementAndGet()
        val rootTag = this.rootTag
        // With enrichTags the entry's tag is fullTag extended by the call's tag; otherwise both
        // tag fields hold rootTag and the call's tag is dropped.
        return entry.fill(
            id,
            first,
            second,
            level,
            rootTag,
            if (enrichTags) format(tagMapper, separator, fullTag, tag) else rootTag,
            Thread.currentThread().name,
            null,
        )
    }

    override fun toString(): String = fullTag

    companion object {
        private val counter = AtomicInteger(0)
        var poolSize: Int = LogConfig.defaultPoolSize
        val pool = ConcurrentLinkedQueue<PooledLogRecord>()

        // Returns the entry to the pool; every half pool size ids the pool is checked for being full.
        fun recycle(entry: PooledLogRecord) {
            val size = poolSize
            // With size 100 the check runs when the id is a multiple of 50, so the pool can grow
            // past size between checks; a size of 0 or 1 checks on every id.
            if (entry.takeSequence() % maxOf(1, size / 2) == 0 && countPooled(size) >= size) {
                return
            }
            pool.offer(entry)
        }

        fun countPooled(max: Int): Int {
            var count = 0
            // Counting stops at max so a long queue is not walked in full; the result is the
            // smaller of the queue length and max.
            for (ignored in pool) {
                if (++count >= max) {
                    break
                }
            }
            return count
        }

        /**
         * A polled entry is used only if acquireIfFree returns it; otherwise, or when the pool is
         * empty, a new record is allocated.
         */
        fun obtain(): PooledLogRecord = pool.poll()?.acquireIfFree() ?: PooledLogRecord()

        fun format(tagMapper: TagFormatter?, separator: String, baseTag: String, tag: String?): String {
            var t = tag
            if (tagMapper != null) {
                // The mapper may replace the tag; a null result keeps the original.
                val mapped = tagMapper.formatTag(baseTag, t, separator)
                if (mapped != null) {
                    t = mapped
                }
            }
            var result = baseTag
            // A null or blank tag leaves baseTag. A tag starting with baseTag is used as is;
            // otherwise it is appended, with the separator only before a letter or digit. With
            // base "app" and separator ".": "net" gives "app.net", "#1" gives "app#1", and
            // "app.db" stays "app.db".
            if (t != null && !t.isBlank()) {
                result = if (!t.startsWith(baseTag)) {
                    baseTag + (if (!Character.isLetterOrDigit(t[0])) "" else separator) + t
                } else {
                    t
                }
            }
            return result
        }
    }
}
