package app.log2

/**
 * Utility class for retrieving the library version.
 */
object Version {
    /**
     * Constant inlined into callers at compile time.
     */
    const val VERSION = "0.70.0"

    fun version() = VERSION
}
