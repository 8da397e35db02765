/*
 * Enum of the app targets a client can ask for, ANY among them.
 */
package io.renbeza.client.domain

/**
 * Which Renbeza app a client talks to: the production app, the sandbox app, or any that is found.
 */
enum class RenbezaTarget {
    ANY,
    PRODUCTION,
    SANDBOX,
}
