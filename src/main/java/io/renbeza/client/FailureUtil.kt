/*
 * Walks chains of failures and exceptions. rootCause follows FailureException wrappers down to the
 * innermost Failure, cause takes a single step, and hasFailureCode searches the whole chain for
 * the given codes. FailureUtil offers the same helpers as static calls.
 */
@file:JvmName("FailureUtilKt")

package io.renbeza.client

fun Failure?.rootCause():Failure?{
    val failure = this?.error as? FailureException
        ?:return this
    // Stops when the wrapped exception carries this same failure, which would otherwise recurse
    // forever.
    return (if (failure.failure == this) this else failure.failure.rootCause())
        ?:this
}

fun Throwable?.rootCause(): Failure? {
    if(this == null) return null
    if(this is FailureException) return this.failure.rootCause()
    // A cause that points to itself ends the walk with no failure.
    if(this.cause == this) return null
    return cause.rootCause()
}

fun Failure?.cause():Failure?{
    return (this?.error as? FailureException)?.failure
        ?.takeIf { it != this }
}

private fun matchesFailureCode(value: Any?, code: Int): Boolean {
    // Each branch recurses into the next link. A failure's own wrapper is skipped in favour of its
    // cause, an AbortException counts as code 800, and a Throwable that is not an Exception never
    // matches.
    return when (value) {
        null -> false
        is Failure -> (value.code == code) || matchesFailureCode(
            value.error.let { if (it is FailureException && it.failure == value) it.cause else it },
            code
        )
        is FailureException -> matchesFailureCode(value.failure, code) || matchesFailureCode(
            value.cause,
            code
        )
        is AbortException -> code == 800
        is Exception -> when {
            (value.cause == null) || (value.cause === value) -> false
            else -> matchesFailureCode(value.cause, code)
        }
        is Outcome<*> -> matchesFailureCode(value.failure, code)
        is Result<*> -> value.exceptionOrNull()?.let { matchesFailureCode(it, code) } == true
        else -> false
    }
}

fun Any?.hasFailureCode(code: Int, vararg codes: Int): Boolean {
    // Example: a failure with code 3 whose error wraps a failure with code 7 matches both
    // hasFailureCode(7) and hasFailureCode(1, 7).
    return matchesFailureCode(this, code) || codes.any { matchesFailureCode(this, it) }
}

operator fun Failure.component1(): String? = requestId

operator fun Failure.component2(): Long? = requestCode

operator fun Failure.component3(): Int = code

operator fun Failure.component4(): Int? = detailedCode

operator fun Failure.component5(): String? = message

operator fun Failure.component6(): Tier = origin

operator fun Failure.component7(): String? = version

operator fun Failure.component8(): Throwable? = error

operator fun Failure.component9(): String? = failureMessage

fun failureHandlerOf(onFailure: FailureHandlerOnFailure): FailureHandler {
    return FailureHandler.Factory.of(onFailure)
}

/**
 * The failure helpers above as static calls (`FailureUtil.rootCause(failure)`).
 */
object FailureUtil {

    @JvmStatic
    fun rootCause(failure: Failure?): Failure? = failure.rootCause()

    @JvmStatic
    fun rootCause(throwable: Throwable?): Failure? = throwable.rootCause()

    @JvmStatic
    fun hasFailureCode(value: Any?, code: Int, vararg codes: Int): Boolean = value.hasFailureCode(code, *codes)
}
