package io.renbeza.client

import io.renbeza.client.meta.CallbackStats

/**
 * Processed data and stats of a completed request.
 */
interface Processed : Output {

    /**
     * Class of the processed action.
     */
    val action: Class<out Action<*>>

    /**
     * The time the request was processed, chronologically, in milliseconds since January 1, 1970.
     *
     * @see [java.lang.System.currentTimeMillis]
     */
    val completed: Long

    /**
     * Indicates if the request is still cancellable at moment of obtaining this result.
     */
    val cancellable: Boolean

    /**
     * Request duration, or `null` if no time stats were recorded.
     */
    val duration: Long?

    /**
     * Total request duration, or `null` if not recorded.
     */
    val durationTotal: Long?

    /**
     * Execution time statistics.
     */
    val execStats: CallbackStats

    /**
     * Callback code if request completed by callback, or `null` if [cancelled][RequestState.CANCELLED] or
     * [successful][RequestState.SUCCESSFUL].
     */
    val requestCode: Long?

    /**
     * Completed request identifier.
     */
    val requestId: String

    /**
     * Response time statistics.
     */
    val respStats: CallbackStats

    /**
     * Processing outcome.
     */
    val state: RequestState

    /**
     * Time statistics for the time elapsed from submitting the [action][Renbeza.submit] until callback start.
     */
    val waitStats: CallbackStats

    /**
     * Redeclared without a body, so every implementation must supply it even if Output provides a
     * default.
     */
    override fun immutable(): Boolean

    /**
     * Overrides cannot declare default values, so calls that omit index, logLevel or tag get the
     * defaults of the Output declaration.
     */
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T
}
