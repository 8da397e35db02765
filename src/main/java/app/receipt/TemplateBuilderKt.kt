/*
 * Top-level helpers that wrap the constructors of Transaction2, TextTemplate, FieldTemplate,
 * TemplateList and IndexedGroup. The file also holds the state test that Transaction2.accepts
 * delegates to.
 */
package app.receipt

import app.format.Status

/**
 * A null block rejects. An empty state set or a null state accepts. Otherwise the state must be in
 * the block's set, so a block limited to {A} rejects state B.
 */
fun accepts(block: Transaction2?, transactionState: Status?): Boolean {
    if (block == null) {
        return false
    }
    if (block.states.isEmpty() || transactionState == null) {
        return true
    }
    return block.states.contains(transactionState)
}

@JvmOverloads
fun transactionGroup(
        block: Transaction2,
        template: Template,
        vararg templates: Template,
        indexed: Boolean = true,
): IndexedGroup {
    // The block goes first, but IndexedGroup turns the list into a set, so equal templates
    // collapse to their first occurrence while the order is kept.
    return IndexedGroup(indexed, listOf(block, template) + templates.toList())
}

@JvmOverloads
fun templateGroup(template: Template, vararg templates: Template, indexed: Boolean = true, ): IndexedGroup {
    return IndexedGroup(indexed, listOf(template) + templates.toList())
}

fun transaction(name: String, vararg traits: Trait): Transaction2 {
    return Transaction2(name, *traits)
}

fun charWithTrait(text: Char, trait: Trait, mandatory: Boolean = true): TextTemplate {
    // When mandatory is true, MandatoryOption is passed ahead of the given trait. The
    // single-character text becomes a one-letter string.
    return if (mandatory == true) TextTemplate(text.toString(), MandatoryOption, trait) else TextTemplate(text.toString(), trait)
}

fun charMandatory(text: Char, mandatory: Boolean = true): TextTemplate {
    return if (mandatory == true) TextTemplate(text.toString(), MandatoryOption) else TextTemplate(text.toString())
}

fun textWithTraits(text: CharSequence, traits: Array<Trait> = emptyArray(), mandatory: Boolean = true): TextTemplate {
    return when {
        mandatory -> when {
            // This check keeps MandatoryOption from being passed twice when the caller already
            // included it.
            traits.contains(MandatoryOption) -> TextTemplate(text, *traits)
            else -> TextTemplate(text, MandatoryOption, *traits)
        }
        else -> TextTemplate(text, *traits)
    }
}

/**
 * These are fixed-order lists. Unlike the group helpers, they keep duplicate templates because
 * TemplateList copies the templates into a LinkedList without deduplicating.
 */
fun fourTemplateGroup(first: Template, second: Template, third: Template, fourth: Template, vararg traits: Trait): TemplateList {
    return TemplateList(listOf(first, second, third, fourth), *traits)
}

fun threeTemplateGroup(first: Template, second: Template, third: Template, vararg traits: Trait): TemplateList {
    return TemplateList(listOf(first, second, third), *traits)
}

fun twoTemplateGroup(first: Template, second: Template, vararg traits: Trait): TemplateList {
    return TemplateList(listOf(first, second), *traits)
}

/**
 * fieldTemplate selects the field's name and valueField selects its value. Both call the
 * constructor, so a FIELD_ prefix is not stripped.
 */
fun fieldTemplate(field: String, vararg traits: Trait): FieldTemplate {
    return FieldTemplate(field, false, *traits)
}

fun valueField(field: String, vararg traits: Trait): FieldTemplate {
    return FieldTemplate(field, true, *traits)
}
