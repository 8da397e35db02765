/*
 * A single-method hook taking the request, usable as a lambda from Kotlin or Java.
 */
package io.renbeza.client

/**
 * Receives a created request, before it is processed.
 */
fun interface RequestHandlerOnRequest {
    fun onRequest(request: Request)
}
