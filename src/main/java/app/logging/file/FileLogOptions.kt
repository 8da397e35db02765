/*
 * Holds file-output settings as constructor values and presents a wrapped LogOptions2 as its own,
 * reading each delegated property from it on every access, so later changes in the wrapped object
 * show through.
 */
package app.logging.file

import app.log2.LogLevels
import app.log2.LogOptions2
import app.log2.TagFormatter
import java.io.File

/**
 * Wraps another LogOptions2 and forwards most settings to it; only minimumLevel and compact come
 * from this class's own mutable limit and enabled fields.
 */
open class FileLogOptions(
    val version: String? = null,
    val dir: File? = null,
    val filename: String? = null,
    val dequeueSize: Int = 30,
    val flushEvery: Int = 10,
    val append: Boolean = true,
    val maxAge: Int = 1000 * 3600 * 24 *7,
    val noFormatting: Boolean = false,
    val options: LogOptions2 = LogCatOptions(),
) : LogOptions2 {
    /**
     * Null by default, so minimumLevel reports no minimum until a caller sets it.
     */
    var limit: Int? = null
    /**
     * Defaults to false, so compact stays false unless a caller switches it on.
     */
    var enabled : Boolean = false

    override val minLevel: Int
        get() = options.minLevel

    override val maxLevel: Int
        get() = options.maxLevel

    override val tagSeparator: String
        get() = options.tagSeparator

    override val tagFormatter: TagFormatter?
        get() = options.tagFormatter

    override val tagged: Boolean
        get() = options.tagged

    override val threaded: Boolean
        get() = options.threaded

    /**
     * Final, so subclasses can change this only by setting limit.
     */
    final override val minimumLevel: Int?
        get() = limit

    override val timeSource: () -> Pair<Long?, Long>
        get() = options.timeSource

    final override val compact: Boolean
        get() = enabled

    override val levels: LogLevels
        get() = options.levels

    override val defaultLevel: Int?
        get() = options.defaultLevel

    override fun <T : LogOptions2> get(type: Class<T>): T? = options.get(type)
    /**
     * Names minLevel through the wrapped options' levels, not through this class's limit.
     */
    override fun toString(): String = "FileLogOptions[${levels.formatLevel(minLevel)}; $levels]"
}
