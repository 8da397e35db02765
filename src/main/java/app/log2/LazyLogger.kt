package app.log2

abstract class LazyLogger : LogProvider {

    @JvmField
    @Volatile
    var logger: ClientMap? = null

    fun obtainLogger(): ClientMap {
        var l = logger
        // A disposed logger is replaced as well as a missing one; the volatile field lets other
        // threads see the new instance.
        if (l == null || l.state.disposed) {
            l = createLogger()
            this.logger = l
        }
        return l
    }

    abstract fun createLogger(): ClientMap

    override val log: ClientMap
        get() = obtainLogger()


    /**
     * Does not create a logger; prints an empty string until one exists.
     */
    override fun toString(): String =
        logger?.toString() ?: ""
}
