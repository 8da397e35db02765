/*
 * A fun interface, so a lambda taking (result, failure) can implement it; both arguments are
 * nullable.
 */
package io.renbeza.client

/**
 * Receives the outcome of a call: its result, or the failure that ended it.
 */
fun interface CallerCallback<T> {
    operator fun invoke(result: T?, failure: Failure?)
}
