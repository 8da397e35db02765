package app.log2

interface Logger2 {
    val options: LogOptions2

    /**
     * Combines this logger with the given delegate; returns this logger when the delegate is null or this logger itself.
     */
    operator fun plus(delegate: Logger2?): Logger2 {
        // Adding a logger to itself or adding null returns this unchanged instead of logging
        // twice.
        if (delegate === this || delegate == null) return this
        return CompositeLogger(this, delegate)
    }

    fun log(scope: LogScope, tag: LogEntry, message: String?, throwable: Throwable? = null, vararg args: Any?)

    operator fun <T : Logger2> get(type: Class<T>): T? {
        // Returns this logger when it is of the requested type; composites search both sides.
        if (type.isInstance(this)) return type.cast(this)
        return null
    }
}
