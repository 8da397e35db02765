/*
 * Declares a log sink that takes either a pooled record or a plain tag string, plus three level
 * constants.
 */
package app.log

interface Logger2 {
    fun log(type: Int, tag: PooledLogRecord, message: String?, t: Throwable?, args: Array<out Any?>?=null)
    fun log(type: Int, tag: String, message: String?, t: Throwable?, args: Array<out Any?>?=null)

    companion object {
        const val LEVEL_LOW = 1

        const val LEVEL_MID = 2

        const val LEVEL_HIGH = 3
    }
}
