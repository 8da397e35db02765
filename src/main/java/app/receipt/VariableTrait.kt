/*
 * Non-style trait with order 900 that names a custom variable. Construction rejects blank names
 * and any name that ReceiptFields reports as a known field.
 */
package app.receipt

import app.format.ReceiptFields

class VariableTrait(override val value: String) : Trait(VAR, 900), Valued<String> {

    init {
        if(text.isBlank()) {
            throw IllegalArgumentException(name)
        }
        // The exception message includes ReceiptFields.KNOWN_KEYS, which shows the names that
        // clash.
        if(ReceiptFields.isKnownField(text)) {
            throw IllegalArgumentException("$name: $text in ${ReceiptFields.KNOWN_KEYS}")
        }
    }

    val text: String get() = value
    override fun toString(): String {
        return super.toString()+"="+value
    }
}
