/*
 * Shared constants and extension helpers for building, converting and inspecting failures.
 * Throwables and Failure values are turned into ActionFailure-backed FailureExceptions through
 * ActionFailure.FACTORY. Codes are paired with an origin Tier through OriginCode. hasDetailedCode
 * walks failures, exceptions, outcomes and results recursively to find a detailed code.
 * attachClientTrace adds a stack frame describing the current client. applyRetryFlag reads and
 * rewrites a failure's severity around RETRY_THRESHOLD.
 */
package app.request

import app.codec.MessageException
import app.codec.ProtocolException
import app.codec.RemoteFailure
import app.timing.ExceptionUtil
import io.renbeza.client.Failure
import io.renbeza.client.FailureException
import io.renbeza.client.Failures
import io.renbeza.client.Outcome
import io.renbeza.client.Tier
import io.renbeza.client.hasFailureCode
import io.renbeza.client.rootCause
import kotlin.Result
import kotlin.math.absoluteValue

const val DEBUG_FAILURES = false

const val WARN_CODE_LOW = 70

const val WARN_CODE_HIGH = 80

const val RETRY_THRESHOLD = 100

const val RETRY_CEILING = 200

const val DETAIL_SHIFT = 32

/**
 * Four hours: 4 × 60 × 60 × 1000 = 14,400,000 ms.
 */
const val CACHE_TTL_MILLIS = 4L * 60 * 60 * 1000

val defaultOutcome: OriginCode get() = DEFAULT_OUTCOME

/**
 * A local, non-detailed code of 1; the public getter reads it on each access.
 */
private val DEFAULT_OUTCOME = originCode(1)

// Framework package prefixes handed over when inserting the client stack frame.
@JvmField
val FRAMEWORK_PACKAGES = arrayOf(
    "androidx", "android.net", "android.os", "android.app", "android", "com.android",
    "kotlin.coroutines", "kotlinx.coroutines", "java.lang.reflect"
)

internal fun Throwable.toFailureException() = ActionFailure.FACTORY.createFailure(this).asFailureException(null)

val Failure.isLocalPrimary get() = (this as? ActionFailure)?.codes?.primary?.origin?.local == true

val Failure.isLocalAuxiliary get() = (this as? ActionFailure)?.codes?.auxiliary?.origin?.local == true

/**
 * Throwable is tested before Failure, so a value that is both is returned unchanged. Values of
 * other kinds become their string form.
 */
fun Any?.asSerializable() = when (this) {
    null -> this
    is Throwable -> this
    is Failure -> asFailureException()
    else -> "$this"
}

/**
 * A Failure that is not an ActionFailure gives null.
 */
fun Any?.asThrowable() = when (this) {
    is Throwable -> this
    is ActionFailure -> asFailureException(null)
    else -> null
}

fun Failures.describeCode(code: Int, qualify: Boolean = false) = CodeFormatter.describeCode(code, qualify)

/**
 * Only the numeric code is used; the origin is ignored.
 */
fun Failures.describeDetailedCode(code: OriginCode, qualify: Boolean = false) = describeCode(code.code, qualify)

/**
 * Returns the same exception when the origin already matches; otherwise it copies the failure with
 * the new origin. A null origin keeps the failure's own. The failure must be an ActionFailure, or
 * the cast throws.
 */
internal fun FailureException.withOrigin(origin: Tier?): FailureException = if (failure.origin != origin)
    with(failure as ActionFailure) {
        FailureException(request, ActionFailure(requestId, requestCode, callbackId, code, detailedCode, severity, origin ?: this.origin,
            value, null, message, error, failureMessage, version, fullVersion))
    } else this

internal fun IllegalArgumentException.argumentFailure(detailedCode: Int, request: ClientRequest? = null) =
    FailureException(request, ActionFailure(code = 320, detailedCode = detailedCode, message = message, cause = this)).attachClientTrace()

internal fun IllegalStateException.stateFailure(detailedCode: Int = 151, request: ClientRequest? = null) =
    FailureException(request, ActionFailure(code = 310, detailedCode = detailedCode, message = message, cause = this)).attachClientTrace()

fun originCode(code: Int, origin: Tier = Tier.LOCAL) = OriginCode(code, origin, false)

/**
 * Zero counts as absent: detailedOriginCode(0) is null, and detailedOriginCode(42) is a detailed
 * local code of 42.
 */
fun detailedOriginCode(detailedCode: Int?, origin: Tier = Tier.LOCAL) =
    if (detailedCode != null && detailedCode != 0) OriginCode(detailedCode, origin, true) else null

fun Any?.asFailure() = when (this) {
    is Failure -> ActionFailure.FACTORY.createFailure(this)
    is FailureException -> ActionFailure.FACTORY.createFailure(failure)
    else -> null
}

fun Any?.originOf(tier: Tier = Tier.LOCAL, rootCause: Boolean = false): Tier? = when (this) {
    is Failure -> when {
        // Falls back to this failure's own origin when there is no root cause or it has no origin.
        rootCause -> this.rootCause()?.origin ?: origin
        else -> origin
    }
    is FailureException -> failure.originOf(tier, rootCause)
    is MessageException -> origin
    is RemoteFailure -> origin
    is ProtocolException -> Tier.REMOTE
    else -> tier
}

/**
 * Returns the throwable untouched when there is no client, no client manager, or no app id.
 */
fun <T : Throwable> T.attachClientTrace(client: RenbezaClient? = RenbezaClientHolder.currentClient): T {
    if (client == null) return this

    val clientManager = client.clientManager ?: return this

    val descriptor = clientManager.descriptor

    // Whitespace runs become underscores, for example "My App" becomes "My_App".
    val packageName = descriptor.appId?.replace("\\s+".toRegex(), "_") ?: return this

    val version = descriptor.sdkVersion

    // Always at most -100. A version hash of 42 is raised to 100, giving -100; a hash of -5000
    // gives -5000.
    val lineNumber = -(version.hashCode().absoluteValue.coerceAtLeast(100))

    // The constructor arguments are declaring class, method name, file name and line number.
    val ex = StackTraceElement(
        "app-switch-$version.${environmentName(client.clientOptions.integrator.environment)}",
        packageName,
        (clientManager.capabilities as? CapabilitiesImpl)?.descriptor?.appId,
        lineNumber
    )

    @Suppress("UNCHECKED_CAST")
    return ExceptionUtil.insertStackFrame(this, ex, FRAMEWORK_PACKAGES) as T
}

/**
 * Recurses through nested errors and causes. An exception whose cause is itself stops there
 * instead of looping.
 */
fun Any?.hasDetailedCode(detailedCode: Int): Boolean = when (this) {
    null -> false

    is ActionFailure -> this.detailedCode == detailedCode || error.hasDetailedCode(detailedCode)

    is FailureException -> failure.hasDetailedCode(detailedCode) || cause.hasDetailedCode(detailedCode)

    is Outcome<*> -> failure.hasFailureCode(detailedCode)

    is Result<*> -> exceptionOrNull()?.hasDetailedCode(detailedCode) == true

    is Exception -> cause?.let { it !== this && it.hasDetailedCode(detailedCode) } == true

    else -> false
}

/**
 * Stops at the first code found.
 */
fun Any?.hasAnyDetailedCode(detailedCode: Int, vararg detailedCodes: Int) = hasDetailedCode(detailedCode) || detailedCodes.any { hasDetailedCode(it) }

/**
 * With a null coerce, severity is only read. True adds RETRY_THRESHOLD when below it, so 40
 * becomes 140 and the result is true. False subtracts it once: 140 becomes 40 and gives false,
 * while 250 becomes 150 and still gives true. A null failure is always false.
 */
fun ActionFailure?.applyRetryFlag(coerce: Boolean? = null): Boolean = when {
    this == null -> false
    coerce == null -> severity >= RETRY_THRESHOLD
    coerce -> if (severity >= RETRY_THRESHOLD) true else {
        severity += RETRY_THRESHOLD
        true
    }
    else -> {
        if (severity >= RETRY_THRESHOLD) {
            severity -= RETRY_THRESHOLD
        }
        if (severity < RETRY_THRESHOLD) false else true
    }
}
