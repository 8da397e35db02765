/*
 * Describes an error from a request or from local logic, with its codes, messages, request
 * identifiers, version, origin tier and underlying Throwable. It converts into a FailureException,
 * either to be thrown or to fail a Result or a future.
 */
package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp

/**
 * The [Renbeza] failure describes errors that have occurred during execution of request
 * or during local business logic.
 */
interface Failure : Output {

    val code: Int

    val detailedCode: Int?

    val message: String?

    @Compatibility(operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.NULL, version = "1.7.0")
    val failureMessage: String?

    val value: Any?

    val error: Throwable?

    val requestId: String?

    val requestCode: Long?

    val callbackId: Int?

    val version: String?

    val fullVersion: String?

    val origin: Tier

    /**
     * outcomeOf calls this to fill a missing result with a value of the requested type.
     */
    operator fun <R> get(type: Class<R>): R?

    fun raiseFailureException(request: Request? = null): Nothing

    fun asFailureException(): FailureException

    fun asFailureException(request: Request?): FailureException

    override fun immutable(): Boolean

    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T

}
