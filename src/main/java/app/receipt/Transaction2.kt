/*
 * Template that names a transaction block and the set of Status values it applies to. accepts
 * delegates to the top-level accepts, where an empty set matches every state.
 */
package app.receipt

import app.format.Status
import java.util.LinkedHashSet
import java.util.Objects

class Transaction2(name: String?, states: Set<Status>, vararg traits: Trait) : Template(*traits) {

    /**
     * Convenience constructor with no states, so accepts returns true for any state.
     */
    constructor(name: String? = null, vararg traits: Trait) : this(name, emptySet(), *traits)

    /**
     * A null name falls back to DEFAULT_NAME.
     */
    var name: String = name ?: DEFAULT_NAME
        set(value) {
            field = value
        }

    /**
     * Copied into a LinkedHashSet, which keeps the caller's order and drops duplicates.
     */
    var states: Set<Status> = LinkedHashSet(states)

    fun accepts(state: Status?): Boolean {
        return accepts(this, state)
    }

    override fun hashCode(): Int {
        return Objects.hash(name, states, traits)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Transaction2) {
            return false
        }
        if (other === this) {
            return true
        }
        return name == other.name &&
                states == other.states &&
                traits == other.traits
    }

    /**
     * The name comes first, then the states, then the trait keys. For example, PAY with bold and
     * no states prints PAY+[bold].
     */
    override fun toString(): String {
        if (states.isEmpty()) {
            if (traits.isEmpty()) {
                return name
            }
            return "$name+${traits.keys}"
        }
        if (traits.isNotEmpty()) {
            return "$name+$states+${traits.keys}"
        }
        return "$name+$states"
    }

    companion object {
        const val DEFAULT_NAME = "DEFAULT"
    }
}
