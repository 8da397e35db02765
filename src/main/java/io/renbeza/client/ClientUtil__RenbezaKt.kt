/*
 * Adapts callback-style calls to results. It builds CallerCallback objects that turn a (result,
 * failure) pair into an Outcome, a Kotlin Result or a completed future, and callPromise runs a
 * call and exposes it as a CompletionStage. outcomeOf is the shared path: it checks the result
 * against the requested type and can fill a missing result from the failure. toResult maps an
 * Outcome to a Result, using Outcome.nullResult to mark a success that carried no value. Small
 * String helpers treat null, blank and "N/A" alike as not available.
 */
@file:JvmName("ClientUtil")
@file:JvmMultifileClass

package io.renbeza.client

import app.request.OutcomeFactory
import app.request.isInstanceEither
import app.request.toFailureException
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.function.Consumer
import java.util.function.Function
import java.util.function.Predicate

inline fun <reified T : Any> forResultCallback(crossinline body: (Result<T>) -> Unit): CallerCallback<T> =
    object : CallerCallback<T> {
        override fun invoke(result: T?, failure: Failure?) {
            // Goes through outcomeOf, so a result that fails the reified type check throws
            // ClassCastException inside the callback.
            body(outcomeOf(result, failure).toResult())
        }
    }

inline fun <reified T : Any> forOutcomeCallback(crossinline body: (Outcome<T>) -> Unit): CallerCallback<T> =
    object : CallerCallback<T> {
        override fun invoke(result: T?, failure: Failure?) {
            body(outcomeOf(result, failure))
        }
    }

private fun <T> completeFuture(it: CompletableFuture<in T>, result: T?, failure: Failure?) {
    // A non-null failure wins even when a result is also present.
    if (failure != null) it.completeExceptionally(failure.asFailureException())
    else it.complete(result)
}

fun <T> _outcomeOf(throwable: Throwable): Outcome<T> = OutcomeFactory.failureOutcome(throwable = throwable)

fun String?.available(): Boolean = !notAvailable()

/**
 * Only the exact string N/A matches here; " N/A " is neither blank nor equal, so it counts as
 * available and nullIfNotAvailable returns it trimmed as "N/A".
 */
fun String?.notAvailable(): Boolean = this == null || isBlank() || this == "N/A"

fun String?.nullIfNotAvailable(): String? = if (notAvailable() || this == null) null else trim()

fun <T> String?.ifAvailable(block: (String) -> T): T? = nullIfNotAvailable()?.let(block)

fun String?.ifNotAvailable(block: () -> String): String = if (this == null || notAvailable()) block() else trim()

fun <T> callPromise(call: Consumer<CallerCallback<T>>): CompletionStage<T> {
    // onRequest writes this and the failure handler below reads it, so the started request can be
    // aborted when the promise fails.
    var activeRequest: Request? = null
    val promise = CompletableFuture<T>()
    val callback = object : CallerCallback<T>, RequestHandlerOnRequest {
        override fun invoke(result: T?, failure: Failure?) {
            if (failure != null) promise.completeExceptionally(failure.asFailureException())
            else promise.complete(result)
        }

        override fun onRequest(request: Request) {
            // A request arriving after the promise is done has nobody waiting for it.
            if (promise.isDone) request.abort(-50, "promise completed early")
            else activeRequest = request
        }

        override fun toString() = "CallerCallback[promise: $promise; request: ${activeRequest ?: "?"}]"
    }
    try {
        // If the call throws before it reports back, the promise fails with that exception instead
        // of staying open.
        call.accept(callback)
    } catch (e: Throwable) {
        promise.completeExceptionally(e.toFailureException())
    }
    // Returns the derived stage; rethrowing keeps it failed after the recorded request has been
    // aborted.
    return promise.whenComplete { _, error ->
        if (error != null) {
            activeRequest?.abort(-50, "promise completed unexpectedly")
            throw error
        }
    }
}

operator fun <T> Outcome<T>.component1(): T? = result

operator fun RenbezaKeyType.component1(): String = name

operator fun Outcome<*>.component2(): Failure? = failure

operator fun RenbezaKeyType.component2(): Boolean = unknown

fun <T> forOutcomeCallback(predicate: Predicate<Outcome<T>>): CallerCallback<T> =
    CallerCallback { result, failure -> predicate.test(Outcome(result, failure)) }

fun <T> forPromiseCallback(promise: CompletableFuture<in T>): CallerCallback<T> =
    CallerCallback { result, failure -> completeFuture(promise, result, failure) }

fun <T> forResultCallback(predicate: Predicate<Result<T>>): CallerCallback<T> =
    CallerCallback { result, failure -> predicate.test(Outcome(result, failure).toResult()) }

fun Result<*>.isSuccessNull(): Boolean = exceptionOrNull() == Outcome.nullResult

fun <T, R> Outcome<T>.map(transform: Function<T, R>): Outcome<R> =
    Outcome(result?.let { transform.apply(it) }, failure)

inline fun <T, reified R : Any> Outcome<T>.map(transform: (T) -> R?): Outcome<R> =
    outcomeOf(result?.let { transform(it) }, failure)

fun <T> outcomeOf(type: Class<out T>, result: T? = null, failure: Failure? = null): Outcome<T> {
    if (!type.isInstanceEither(result)) {
        throw ClassCastException("!result <! $type: $result")
    }
    // When there is no result, a value of the requested type taken from the failure is used, if
    // the failure has one.
    return Outcome(result ?: failure?.get(type), failure)
}

fun <T> outcomeOf(type: Class<T>, throwable: Throwable): Outcome<T> = OutcomeFactory.failureOutcome(type, throwable)

inline fun <reified T : Any> outcomeOf(result: T? = null, failure: Failure? = null): Outcome<T> =
    outcomeOf(T::class.java, result, failure)

fun outcomeOf(throwable: Throwable): Outcome<*> = outcomeOf(Any::class.java, throwable)

/**
 * Catches any Throwable, including Errors, and returns it as a failure outcome.
 */
fun <T> runForOutcome(callable: Callable<T>): Outcome<T> =
    try {
        Outcome(callable.call(), null)
    } catch (e: Throwable) {
        _outcomeOf(e)
    }

inline fun <reified T : Any> runForOutcome(block: () -> T?): Outcome<T> =
    try {
        outcomeOf(block(), null)
    } catch (e: Throwable) {
        _outcomeOf(e)
    }

fun <T> Outcome<T>.toResult(): Result<T> {
    // Copying into locals lets the compiler smart-cast these values to non-null in the branches
    // below.
    val failure = failure
    val result = result
    return when {
        failure != null -> Result.failure(failure.asFailureException())
        result != null -> Result.success(result)
        else -> Result.failure(Outcome.nullResult)
    }
}
