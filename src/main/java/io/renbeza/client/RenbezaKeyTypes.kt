/*
 * A single-constant key type enum whose unknown flag is fixed to false.
 */
package io.renbeza.client

enum class RenbezaKeyTypes : RenbezaKeyType {
    PASSWORD;

    override val unknown: Boolean = false
}
