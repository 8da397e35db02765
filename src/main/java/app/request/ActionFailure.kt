/*
 * Carries a client-side failure through the client: a mutable record of codes, tier, severity,
 * request binding, value and cause that fulfils the library's Failure contract. The FACTORY
 * companion turns any reason into a fresh ActionFailure, whether that reason is an ActionFailure,
 * another Failure, a FailureException, a throwable or a plain value, and forRequest rebinds one to
 * a request. Callers raise it as a FailureException built around the failure itself. It renders
 * through toOutput, which produces the short and long strings here and hands every other output
 * type back to that type.
 */
package app.request

import io.renbeza.client.Failure
import io.renbeza.client.FailureException
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Request
import io.renbeza.client.Tier
import io.renbeza.client.delegate

/**
 * A failure of a client-side action: [code] with its [detailedCode], a message and the error that
 * caused it.
 */
open class ActionFailure(
    override val requestId: String? = null,
    override val requestCode: Long? = null,
    override var callbackId: Int? = null,
    override val code: Int = 0,
    override val detailedCode: Int? = null,
    var severity: Int = 0,
    override val origin: Tier = Tier.LOCAL,
    override var value: Any? = null,
    reason: String? = null,
    override val message: String? = reason,
    cause: Throwable? = null,
    override val failureMessage: String? = null,
    override val version: String? = null,
    override val fullVersion: String? = version,
) : Failure {

    /** A copy of [failure] that can be changed (its severity) without touching the original. */
    constructor(failure: ActionFailure) : this(
        failure.requestId, failure.requestCode, failure.callbackId, failure.code, failure.detailedCode,
        failure.severity, failure.origin, failure.value, null, failure.message, failure.error,
        failure.failureMessage, failure.version, failure.fullVersion,
    )

    /**
     * Set from the constructor's cause; the copy constructor passes the source's error as cause,
     * so copies keep the same throwable.
     */
    override val error: Throwable? = cause

    /** The code and the detailed code, each with the tier it comes from. */
    val codes: Codes get() = Codes(originCode(code, origin), detailedOriginCode(detailedCode, origin))

    /**
     * Prints the primary code alone, or the primary and auxiliary codes joined by a dot;
     * OriginCode prints only its number, so codes 310 and 75 show as 310.75.
     */
    class Codes(val primary: OriginCode, val auxiliary: OriginCode?) {
        override fun toString() = if (auxiliary == null) "$primary" else "$primary.$auxiliary"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> get(type: Class<R>): R? = when {
        // The value is checked before the error, so when both are instances of the type, the value
        // is returned.
        type.isInstance(value) -> value as R
        type.isInstance(error) -> error as R
        else -> null
    }

    override fun raiseFailureException(request: Request?): Nothing = throw asFailureException(request)

    fun raiseFailure(): Nothing = raiseFailureException(null)

    override fun asFailureException(): FailureException = asFailureException(null)

    override fun asFailureException(request: Request?): FailureException = FailureException(request, this)

    /**
     * Reported as mutable because callbackId, severity and value are var properties that managers
     * set after creation.
     */
    override fun immutable() = false

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when (type.delegate()) {
        // The two bare numbers, without either tier, unlike codes.
        OutputTypes.SHORT_STRING -> "$code.$detailedCode" as T
        OutputTypes.STRING -> toString() as T
        else -> type.outputFrom(this, index, logLevel, tag) as T
    }

    override fun toString() = "ActionFailure(${codes}, $origin${if (severity != 0) ", severity: $severity" else ""}" +
        "${if (requestId != null) ", request: $requestId" else ""}) - $message"

    companion object FACTORY {

        /**
         * The failure that [reason] stands for: a failure is copied, a failure exception gives its
         * failure, any other throwable becomes failure 310 with it as the error.
         */
        fun createFailure(reason: Any?): ActionFailure = when (reason) {
            is ActionFailure -> ActionFailure(reason)
            is Failure -> ActionFailure(reason.requestId, reason.requestCode, reason.callbackId, reason.code,
                reason.detailedCode, 0, reason.origin, reason.value, null, reason.message, reason.error,
                reason.failureMessage, reason.version, reason.fullVersion)
            is FailureException -> createFailure(reason.failure)
            is Throwable -> reason.cause.takeIf { it is FailureException }?.let { createFailure(it) }
                ?: ActionFailure(code = 310, message = reason.message ?: reason.toString(), cause = reason)
            else -> ActionFailure(code = 310, message = reason?.toString())
        }

        /** [createFailure] of [reason], bound to the request with [requestId] and [requestCode]. */
        fun create(reason: Any?, requestId: String?, requestCode: Long?): ActionFailure = forRequest(createFailure(reason), requestId, requestCode)

        fun create(reason: Any?, request: Request): ActionFailure = create(reason, request.id, request.requestCode)

        /**
         * Works on a copy from createFailure, so the passed failure is left as it was; a non-null
         * requestId or requestCode replaces the failure's own, and a null one keeps it.
         */
        fun forRequest(failure: Failure, requestId: String?, requestCode: Long?): ActionFailure = with(createFailure(failure)) {
            ActionFailure(requestId ?: this.requestId, requestCode ?: this.requestCode, callbackId, code, detailedCode,
                severity, origin, value, null, message, error, failureMessage, version, fullVersion)
        }

        /**
         * of, from and wrapReason are further names for createFailure and give identical results.
         */
        fun of(reason: Any?) = createFailure(reason)

        fun from(reason: Any?) = createFailure(reason)

        fun wrapReason(reason: Any?) = createFailure(reason)
    }

}

/** The client failure is the action failure under the name the transport and the managers use. */
typealias ClientFailure = ActionFailure
