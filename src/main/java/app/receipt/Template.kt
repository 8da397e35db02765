/*
 * Base class for all template nodes. It keeps the given traits in a map keyed and sorted by name
 * and answers lookups by name. The alignment property picks left, then right, then centre.
 */
package app.receipt

import java.util.LinkedHashMap
import java.util.SortedMap
import java.util.TreeMap

sealed class Template(vararg traits: Trait) {
    val alignment: Trait?
        get() = getTrait(Trait.LEFT) ?: getTrait(Trait.RIGHT) ?: getTrait(Trait.CENTRE)
    /**
     * When two traits share a name, the later one replaces the earlier. The TreeMap then orders
     * the keys alphabetically, not by Trait.order.
     */
    val traits: SortedMap<String, Trait> = TreeMap(traits.asSequence()
            .map { it.name to it }
            .toMap(LinkedHashMap()))

    fun hasTrait(trait: Trait): Boolean {
        return hasNamedTrait(trait.name)
    }

    fun hasNamedTrait(name: String): Boolean {
        return getTrait(name) != null
    }

    fun getTrait(name: String): Trait? {
        return traits[name]
    }

}
