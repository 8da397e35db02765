/*
 * Builds CallbackStatsImpl objects for the callback phases "wait", "exec" and "resp", each with a
 * limit from the client's stats options or a default. statsFor is the manager-side entry point and
 * also attaches the client's stat log.
 */
package app.request

import app.codec.TaskKey

/*
 * Callback latency statistics limits: configured limits are coerced to zero or more, otherwise the defaults apply.
 */

internal const val DEFAULT_WAIT: Long = 1000
internal const val DEFAULT_EXEC: Long = 2000
internal const val DEFAULT_RESP: Long = 10000

private val STAT_NAMES = arrayOf("wait", "exec", "resp")

internal val statNames get() = STAT_NAMES

internal fun ClientImpl?.statsLimit(name: String, requestId: TaskKey? = null, stat: Boolean = false): CallbackStatsImpl {
    val statsOptions = this?.clientOptions?.statsOptions

    // Any name other than "wait" or "exec" gets the response limit. For example, "foo" with no
    // options yields 10000.
    return CallbackStatsImpl(name, when (name) {

        "wait" -> statsOptions?.waitLimit?.coerceAtLeast(0) ?: DEFAULT_WAIT

        "exec" -> statsOptions?.execLimit?.coerceAtLeast(0) ?: DEFAULT_EXEC

        else -> statsOptions?.respLimit?.coerceAtLeast(0) ?: DEFAULT_RESP

    }, requestId, if (stat) this?.statLog else null)
}

internal fun RequestManager<*>.statsFor(name: String, requestId: TaskKey? = null) = client.statsLimit(name, requestId, true)
