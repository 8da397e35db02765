/*
 * Template that points at one receipt field and outputs either its name or, when useValue is set,
 * its value, along with any traits.
 */
package app.receipt

import java.util.Objects

class FieldTemplate @JvmOverloads constructor(field: String? = null, useValue: Boolean = false, vararg traits: Trait) : Template(*traits) {

    var field: String = field ?: ""
        set(value) {
            // Strips a leading FIELD_ in any letter case, so "Field_total" is stored as "total".
            // The constructor argument initialises the backing field directly, skips this setter
            // and keeps any prefix.
            field = if (value.startsWith("FIELD_",true)) {
                value.substring(6)
            } else {
                value
            }
        }

    var useValue: Boolean = useValue

    override fun hashCode(): Int {
        return Objects.hash(field, useValue, traits)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FieldTemplate) {
            return false
        }
        return if (other === this) {
            true
        } else useValue == other.useValue &&
                field == other.field &&
                traits == other.traits
    }

    /**
     * Prints, for example, total.value, or total.name+[bold] when there are traits.
     */
    override fun toString(): String {
        if (traits.isEmpty()) {
            return "$field." + if (!useValue) "name" else "value"
        }
        return "$field." + (if (!useValue) "name" else "value") + "+${traits.keys}"
    }
}
