/*
 * Open set of key kinds: every value has a name and an unknown flag.
 */
package io.renbeza.client

/**
 * The kind of a [RenbezaKey]; [unknown] for kinds this client does not know by name (see
 * [RenbezaKeyTypes]).
 */
interface RenbezaKeyType {
    val name: String
    val unknown: Boolean
}
