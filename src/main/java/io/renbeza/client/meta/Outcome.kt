/*
 * Lists the results a Compatibility can state, from supported to failure.
 */
package io.renbeza.client.meta

/**
 * What a caller gets when a [Compatibility] applies.
 */
enum class Outcome {
    SUPPORTED,
    UNSUPPORTED,
    DEFAULT,
    NULL,
    FAILURE,
}
