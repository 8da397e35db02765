package app.request

import io.renbeza.client.Output
import io.renbeza.client.OutputType

/**
 * These mirror the values of BaseOutput.state.
 */
internal const val STATE_INITIAL = 0

internal const val STATE_APPENDED = 1

internal const val STATE_BUILT = 2

/**
 * Extracts the output of this type from [output], writing into [builder] when one is given and [output] is a [Cache].
 * Any exception is turned into a [ClientFailure] for [output] and raised.
 */
internal fun <T> OutputType<T>.extractOutput(
    output: Output,
    index: Int?,
    logLevel: Int?,
    tag: String?,
    builder: BaseOutput<T>? = null
): T {

    // Only a Cache with a builder writes in place. Otherwise outputFrom extracts the value.
    val value = try {
        if (builder != null && output is Cache) output.toOutput(builder, index) else outputFrom(output, index, logLevel, tag)
    } catch (e: Exception) {
        // Any exception from either path becomes failure code 320 with detailed code 2000, keeping
        // the exception as its cause.
        ClientFailure(code = 320, detailedCode = 2000, cause = e)
    }

    // A ClientFailure returned as a value is raised the same way as a caught exception, with
    // output attached first.
    if (value is ClientFailure) {
        value.value = output
        value.raiseFailureException()
    }

    @Suppress("UNCHECKED_CAST")
    return value as T

}

/**
 * The output of a type that is not one of the built-in [io.renbeza.client.OutputTypes].
 */
object OutputFallback {

    @JvmStatic
    fun <T> convert(type: OutputType<T>, output: Output, index: Int?, logLevel: Int?, tag: String?): T =
        type.extractOutput(output, index, logLevel, tag)
}
