/*
 * The two comparisons a Compatibility makes against its version: at least that version, or below
 * it.
 */
package io.renbeza.client.meta

/**
 * How the version of the Renbeza app is compared with the version a [Compatibility] names.
 */
enum class RenbezaApp {
    GreaterOrEqualThan,
    LessThan,
}
