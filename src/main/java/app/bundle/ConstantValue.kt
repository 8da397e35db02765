/*
 * Base for placeholder constants: it keeps the unmatched name, prints as that name and always
 * reports unknown.
 */
package app.bundle

/**
 * A constant of one of the SDK's constant types (privilege, transaction state, type, cvm, payment
 * processor, key type) whose name this client does not know: it keeps the name the Renbeza app
 * sent and reports itself as unknown.
 */
abstract class ConstantValue(val name: String) {

    val unknown: Boolean get() = true

    override fun toString(): String = name
}
