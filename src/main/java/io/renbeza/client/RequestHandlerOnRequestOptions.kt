/*
 * A single-method hook given both the request and its options, usable as a lambda from Kotlin or
 * Java.
 */
package io.renbeza.client

/**
 * Receives the options of a created request, to adjust them before it is processed.
 */
fun interface RequestHandlerOnRequestOptions {
    fun onRequestOptions(request: Request, options: RequestOptions)
}
