/*
 * A single-method callback taking nullable options, usable as a Kotlin or Java lambda.
 */
package io.renbeza.client

/**
 * Takes the client options for a discovered target, or null once no (further) target matches.
 */
fun interface RenbezaOnTargetsCallback {
    operator fun invoke(options: ClientOptions?)
}
