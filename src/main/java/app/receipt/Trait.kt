/*
 * Base class for named traits. Equality and hashing use only the name, while compareTo ranks by
 * the numeric order, so two different traits can compare as equal. Each subclass is either a style
 * or a non-style trait and may be flagged unknown.
 */
package app.receipt

import kotlin.math.sign

sealed class Trait(val name : String, val order : Int, private val unknown : Boolean = false) : Comparable<Trait> {

    override fun compareTo(other: Trait): Int {
        // sign clamps the difference to -1, 0 or 1; for example, order 400 against 401 gives -1.
        return (order - other.order).sign
    }

    val isNotStyle : Boolean
        get() = !isStyle;

    val isStyle : Boolean
        get() = this is StyleTrait

    open val isUnknown : Boolean
        get() = unknown

    override fun hashCode(): Int {
        return name.hashCode();
    }

    /**
     * Traits with the same name are equal whatever their values, so two UnderlineTrait instances
     * with different values count as one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Trait) {
            return false
        }
        if (other === this) {
            return true
        }
        return name == other.name;
    }

    /**
     * Unknown traits print as !name, non-style traits as (name), and style traits as the bare
     * name, for example (exclude) or bold.
     */
    override fun toString(): String {
        return when {
            isUnknown -> "!$name"
            isNotStyle -> "(${name})"
            else -> name
        }
    }

    /**
     * Name strings that the trait subclasses use, which become the keys of Template.traits.
     */
    companion object {
        const val PAD_END = "padend"
        const val FILL = "fill"
        const val BOLD = "bold"
        const val ITALIC = "italic"
        const val LARGE = "large"
        const val SMALL = "small"
        const val UPPERCASE = "uppercase"
        const val LOWERCASE = "lowercase"
        const val UNDERLINE = "underline"
        const val LEFT = "left"
        const val RIGHT = "right"
        const val CENTRE = "centre"
        const val VAR = "var"
        const val UNKNOWN = "unknown"
        const val LOCALE = "locale"
        const val REMOVE = "remove"
        const val EXCLUDE = "exclude"
        const val INCLUDE = "include"
        const val OPTIONAL = "optional"
        const val MANDATORY = "mandatory"
        const val DEFAULT = "default"
        const val MERGE = "merge"
        const val PAD_START = "padstart"
    }
}
