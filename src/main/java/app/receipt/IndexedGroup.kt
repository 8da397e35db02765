package app.receipt

/**
 * A group of templates; the constructor runs toSet on them, so duplicates by equals are dropped.
 */
class IndexedGroup(val indexed: Boolean = true, templates: Collection<Template> = emptySet(), val template: CharSequence? = null) : TemplateList(templates.toSet()) {

    /**
     * The transaction the group is bound to ([app.format.bindTransaction]); a ReceiptLayout binds
     * every row and removes its transaction templates.
     */
    var transaction: Transaction2 = Transaction2()

    fun firstTransaction(): Transaction2? {
        // Returns the first Transaction2 in the list, or the bound one if there is none.
        return templates.firstOrNull { it is Transaction2 } as Transaction2? ?: transaction
    }

    override fun toString(): String {
        // An unindexed group prints inside parentheses.
        return if (indexed) {
            if (traits.isEmpty()) {
                "$templates"
            } else {
                "$templates+${traits.keys}"
            }
        } else {
            if (traits.isEmpty()) {
                "($templates)"
            } else {
                "($templates+${traits.keys})"
            }
        }
    }

}
