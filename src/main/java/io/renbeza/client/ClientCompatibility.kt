/*
 * The constants are declared from none to full, so their ordinal order follows the level of
 * support.
 */
package io.renbeza.client

/**
 * How far the connected Renbeza app supports this client or one of its actions.
 */
enum class ClientCompatibility {
    NONE,
    PARTIAL,
    FULL,
}
