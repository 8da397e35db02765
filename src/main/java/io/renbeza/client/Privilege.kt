/*
 * Only the unknown flag is common to all privileges.
 */
package io.renbeza.client

/**
 * A privilege an action needs from the Renbeza app; [unknown] is set for privileges this client
 * does not know by name.
 */
interface Privilege {
    val unknown: Boolean
}
