/*
 * Ordered composite template. It copies the given templates into its own list, iterates over that
 * list, and compares by the list and the traits map together.
 */
package app.receipt

import java.util.LinkedList
import java.util.Objects

open class TemplateList(templates: Collection<Template> = emptySet(), vararg traits: Trait) : Template(*traits), Iterable<Template> {

    val templates: List<Template> = LinkedList(templates)

    override fun equals(other: Any?): Boolean {
        if (other !is TemplateList) {
            return false
        }
        return if (other === this) {
            true
        } else templates == other.templates &&
                traits == other.traits
    }

    override fun hashCode(): Int {
        return Objects.hash(templates, traits)
    }

    /**
     * Marked final, so every subclass, IndexedGroup included, iterates over the stored list.
     */
    final override fun iterator(): Iterator<Template> {
        return templates.iterator()
    }

    /**
     * Shows the list, followed by the trait keys when there are any, for example ['a',
     * 'b']+[bold].
     */
    override fun toString(): String {
        if (traits.isEmpty()) {
            return "$templates"
        }
        return "$templates+${traits.keys}"
    }
}
