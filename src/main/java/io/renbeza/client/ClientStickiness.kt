/*
 * Declares the two binding levels a client can choose, NONE and MEDIUM.
 */
package io.renbeza.client

/**
 * How long the client keeps its connection to the Renbeza app bound: NONE lets it go once no
 * request needs it.
 */
enum class ClientStickiness {
    NONE,
    MEDIUM,
}
