package app.log2

interface LogOptions2 {
    val levels: LogLevels
    val defaultLevel: Int? get() = null

    val minLevel: Int get() = levels.min
    val maxLevel: Int get() = levels.max

    val minimumLevel: Int?
    val tagSeparator: String get() = "-"
    val tagFormatter: TagFormatter? get() = null
    val tagged: Boolean get() = true
    val threaded: Boolean get() = true
    val compact: Boolean
    /**
     * Longest line a printer writes before splitting it; null leaves lines whole.
     */
    val maxLength: Int? get() = null
    /**
     * Size of the pool of log entries; null keeps the size in use.
     */
    val tagPoolSize: Int? get() = null

    /**
     * Returns an optional first value and the current wall-clock time in milliseconds; the default
     * leaves the first value null.
     */
    val timeSource: () -> Pair<Long?, Long> get() = { null to System.currentTimeMillis() }

    operator fun <T : LogOptions2> get(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        return null
    }
}
