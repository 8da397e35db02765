/*
 * Exposes per-level numeric overrides through Levels, whose getters all default to null unless
 * overridden.
 */
package app.log2

interface LogConfig : LogLevels {

    val levels: Levels

    interface Levels {
        fun getVerbose(): Int? = null
        fun getDebug(): Int? = null
        fun getInfo(): Int? = null
        fun getAssert(): Int? = null
        fun getError(): Int? = null
        fun getWarn(): Int? = null
    }
}
