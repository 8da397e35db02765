/*
 * Template for literal text. A null text becomes an empty string, and the text can still be
 * changed later through its setter.
 */
package app.receipt

import java.util.Objects

class TextTemplate @JvmOverloads constructor(text: CharSequence? = null, vararg traits: Trait) : Template(*traits) {

    var text: String = text?.toString() ?: ""
        set(value) {
            field = value
        }

    override fun hashCode(): Int {
        return Objects.hash(text, traits)
    }

    /**
     * Two instances are equal when both the text and the whole traits map match; hashCode hashes
     * the same pair.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TextTemplate) {
            return false
        }
        return if (other === this) {
            true
        } else text == other.text &&
                traits == other.traits
    }

    /**
     * Quotes the text and appends the trait keys, for example 'Total'+[bold].
     */
    override fun toString(): String {
        if (traits.isEmpty()) {
            return "'$text'"
        }
        return "'$text'+${traits.keys}"
    }
}
