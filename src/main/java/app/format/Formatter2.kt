/*
 * Renders a ReceiptLayout row by row into a renderer's output buffer, grouping consecutive rows
 * into sections by their leading Transaction2 block. format builds one Scope that holds the
 * current row, group, field and text, a stack of Context2 ancestors and the variables bound so
 * far. measure walks one row through renderTemplates, which calls renderGroup, renderField and
 * renderText recursively. Each leaf gathers traits with collectTraits, rewrites its text with
 * applyTraits and asks the renderer for a column. A random label string marks text as ignored, so
 * an empty optional part can drop its enclosing group, and renderer callbacks run through
 * runGuarded so failures inside them surface as ScopedException.
 */
package app.format

import app.format.ReceiptRenderer.RenderScope
import app.receipt.BoldStyle
import app.receipt.DefaultTrait
import app.receipt.ExcludeTrait
import app.receipt.FieldTemplate
import app.receipt.IncludeTrait
import app.receipt.IndexedGroup
import app.receipt.ItalicStyle
import app.receipt.LocaleOption
import app.receipt.LowercaseOption
import app.receipt.MandatoryOption
import app.receipt.MergeOption
import app.receipt.OptionalOption
import app.receipt.PadEndOption
import app.receipt.PadStartOption
import app.receipt.ReceiptLayout
import app.receipt.RemoveOption
import app.receipt.StyleTrait
import app.receipt.Template
import app.receipt.TemplateList
import app.receipt.TextTemplate
import app.receipt.Trait
import app.receipt.Transaction2
import app.receipt.UnknownTrait
import app.receipt.UppercaseStyle
import app.receipt.VariableTrait
import app.receipt.accepts

import java.util.ConcurrentModificationException
import java.util.LinkedList
import java.util.UUID

/**
 * Keeps no per-call state of its own; everything for one run lives in the Scope that format
 * creates. traitOrder, when given, replaces the natural Trait ordering in collectTraits.
 */
internal class Formatter2<T, O, C>(val template: ReceiptLayout, val formatter: ReceiptRenderer<T, O, C>, val traitOrder: Comparator<Trait>? = null) {

    /**
     * By default ignored is true for null, or for a collection with no non-null element, so
     * listOf(null) counts as ignored; Scope.toResult sets it from null or the scope's label
     * instead.
     */
    data class Result2<R : Any?>(val value: R, val ignored: Boolean = value == null || value is Collection<*> && value.filterNotNull().isEmpty()) {
        override fun toString() = value.toString()
    }

    /**
     * Renders the row that format stored in scope.node just before the call, and returns the
     * renderer's columnPresence count, which format adds to maxRows. Clearing ancestors first
     * keeps context frames from an earlier row out of this one.
     */
    fun measure(scope: Scope): Int {
        scope.ancestors.clear()
        formatter.runGuarded(scope) { onStart(scope) }
        val row = scope.node!!
        // A row that still holds its block template skips it; a ReceiptLayout has removed it.
        val groupResult = renderTemplates(scope, row.templates, if (row.templates.firstOrNull() is Transaction2) 1 else 0, emptyList(), row)
        // An ignored row result has a null value and is passed on as an empty list, so
        // columnPresence still runs for rows whose parts were all dropped.
        return formatter.runGuarded(scope) { columnPresence(scope, groupResult.value ?: emptyList()) }
    }

    /**
     * Leaf step for literal text. text is set before collectTraits because scope.template resolves
     * to it first. The frame pushed uses the current group, or the row when at top level.
     * createColumn receives only the traits that applyTraits left in the list.
     */
    fun Scope.renderText(source: TextTemplate, inherited: List<Trait>): Result2<C?> {
        text = source
        ancestors.push(Context2((group ?: node)!!, inherited))
        val tc = collectTraits(this, inherited)
        val applyTraits = applyTraits(this, source.text, tc.first)
        val value = applyTraits.value
        // Text equal to the label yields a null column, which toResult marks ignored for
        // renderTemplates.
        val column = if (applyTraits.ignored) null else formatter.runGuarded(this) { createColumn(this@renderText, value, tc.first) }
        if (!applyTraits.ignored) {
            // Only a produced column is bound, so for ignored text the variable stays unset.
            bindVariable(tc.second, column)
        }
        text = null
        ancestors.pop()
        return toResult(column)
    }

    /**
     * Follows the same sequence as renderText, but the starting text comes from model.formatField
     * for this field and the column is made with createNamedColumn.
     */
    fun Scope.renderField(source: FieldTemplate, inherited: List<Trait>): Result2<C?> {
        field = source
        ancestors.push(Context2((group ?: node)!!, inherited))
        val tc = collectTraits(this, inherited)
        val modTraits = applyTraits(this, model.formatField(source), tc.first)
        val textValue = modTraits.value
        val column = if (modTraits.ignored) null else formatter.runGuarded(this) { createNamedColumn(this@renderField, textValue, tc.first) }
        if (!modTraits.ignored) {
            bindVariable(tc.second, column)
        }

        field = null
        ancestors.pop()
        return toResult(column)
    }

    /**
     * The group's own traits plus the inherited ones pass down to the children. The style traits
     * go to the renderer before the children (onColumns) and after them (filterColumns), with
     * sizeBefore giving the ancestor depth at this group. The variable gets the column only when
     * filterColumns returns exactly one; otherwise it is bound with null.
     */
    fun Scope.renderGroup(source: TemplateList, inherited: List<Trait>, parent: TemplateList): Result2<List<C>?> {
        ancestors.push(Context2(parent, inherited))
        group = source
        val tc = collectTraits(this, inherited)
        val sizeBefore = ancestors.size
        val styles = tc.first.filterIsInstanceTo(ArrayList<StyleTrait>())
        formatter.runGuarded(this) { onColumns(this@renderGroup, styles, sizeBefore) }
        val columnsResult = renderTemplates(this, source.templates, 0, tc.first, source)
        val columns = formatter.runGuarded(this) { filterColumns(this@renderGroup, columnsResult.value ?: emptyList(), styles, sizeBefore) }
        val singleColumn = if (columns.size == 1) columns[0] else null

        bindVariable(tc.second, singleColumn)

        // Restores the enclosing list as the current group, or null when the parent is the row
        // itself, so scope.template falls back to node for the next sibling.
        group = if (parent is IndexedGroup) null else parent
        ancestors.pop()
        // If a child was ignored under a non-row parent, the whole group reports ignored, even
        // though filterColumns already ran on an empty list.
        return if (columnsResult.ignored) toEmptyResult() else toResult(columns)
    }

    /**
     * Applies the text-changing traits in list order to input, with null treated as empty. Each
     * handled trait is removed through the iterator, so the caller passes only the remaining ones,
     * such as traits no branch matches, to the renderer. Text already equal to the label is
     * returned untouched.
     */
    internal fun applyTraits(scope: Scope, input: String?, traits: List<Trait>): Result2<String> {
        var text = input ?: ""
        val i = traits.iterator()
        if (text != scope.label) {
            while (i.hasNext()) {
                val trait = i.next()
                val bool = when (trait) {
                    is LocaleOption -> {
                        val language = trait.locale.language
                        val country = trait.locale.country
                        val fieldLanguage = scope.fields.locale.language
                        val fieldCountry = scope.fields.locale.country
                        val matches = when {
                            // With only a language set, e.g. trait locale de against data locale
                            // de_AT, the language alone decides and the text is kept. With only a
                            // country set, the country decides. A mismatch blanks the text, so a
                            // later OptionalOption or DefaultTrait can act on it.
                            language.isBlank() -> country == fieldCountry
                            country.isBlank() -> language == fieldLanguage
                            else -> language == fieldLanguage && country == fieldCountry
                        }
                        if (!matches) text = ""
                        true
                    }
                    is MandatoryOption -> true
                    is OptionalOption -> { if (text.isBlank()) { text = scope.label }; true }
                    is DefaultTrait -> { if (text.isBlank()) { text = trait.text }; true }
                    is RemoveOption -> { text = trait.pattern.matcher(text).replaceAll(""); true }
                    is ExcludeTrait -> {
                        // The compared value is the named field's text from the model (empty if
                        // absent), or the current text when the pattern names no field. With a
                        // regex, a partial find decides; otherwise a case-insensitive equality
                        // with the current text decides. So with no name and no regex the text is
                        // always cleared, and with name set and field value "N/A" against text
                        // "n/a" it is cleared too.
                        val fieldValue = trait.pattern.name?.let { scope.model.getValueText(it) ?: "" } ?: text
                        if (trait.pattern.regex?.matcher(fieldValue)?.find() ?: fieldValue.equals(text, ignoreCase = true)) text = ""
                        true
                    }
                    is IncludeTrait -> {
                        // Mirrors the exclude branch: the text is cleared when the test fails, so
                        // a pattern with neither name nor regex always keeps it.
                        val fieldValue = trait.pattern.name?.let { scope.model.getValueText(it) ?: "" } ?: text
                        if (!(trait.pattern.regex?.matcher(fieldValue)?.find() ?: fieldValue.equals(text, ignoreCase = true))) text = ""
                        true
                    }
                    is UppercaseStyle -> { text = text.uppercase(scope.model.locale); true }
                    is LowercaseOption -> { text = text.lowercase(scope.model.locale); true }
                    is PadStartOption -> { text = text.padStart(trait.spec.width, trait.spec.pad); true }
                    is PadEndOption -> { text = text.padEnd(trait.spec.width, trait.spec.pad); true }
                    is UnknownTrait, is VariableTrait -> true
                    else -> false
                }

                // The check comes before the removal, so the trait that produced the label, such
                // as an OptionalOption on blank text, stays in the list along with every later
                // trait.
                if (text == scope.label) break
                if (bool && i is MutableIterator<*>) { i.remove() }
            }
        }
        return scope.toResult(text)
    }

    /**
     * Renders templates from index from onward and flattens their columns into one list: a group's
     * list is spread in, and a leaf's column is appended. An ignored child makes the call return
     * an ignored result unless the parent is a row (IndexedGroup), where the child is just
     * skipped. So a blank optional field drops its nested group, but at row level it drops only
     * itself.
     */
    internal fun renderTemplates(scope: Scope, templatesList: List<Template>, from: Int = 0, traits: List<Trait>, parent: TemplateList): Result2<List<C>?> {
        // from is 1 for a row in measure that still holds its block template, which is not rendered.
        val result = ArrayList<C>(templatesList.size - from)
        val lastIndex = templatesList.size - 1
        for (index in from..lastIndex) {
            val value = templatesList[index]
            // first and last are counted from from, so in measure the skipped block template is
            // not treated as the first child.
            val first = index == from
            val last = index == lastIndex
            val filteredTraits = filterTraits(first, last, value, traits)
            // fail throws, so an unrecognised Template subtype aborts the run with
            // ScopedException.
            val vv = when (value) {
                is TemplateList -> scope.renderGroup(value, filteredTraits, parent)
                is FieldTemplate -> scope.renderField(value, filteredTraits)
                is TextTemplate -> scope.renderText(value, filteredTraits)
                else -> scope.fail("unknown template: $value")
            }
            val renderedValue = vv.value
            if (vv.ignored) {
                if (parent !is IndexedGroup) return scope.toEmptyResult()
            } else if (renderedValue is Collection<*>) {
                result.addAll(renderedValue as Collection<C>)
            } else {
                result.add(renderedValue as C)
            }
        }
        return scope.toResult(result)
    }

    /**
     * Visits rows in order; a row takes part only when isInBlock accepts its leading block. On a
     * block change, the previous section is closed with onRows, passing its style traits and
     * summed measure counts, and the new one is opened with onTraits. When block is given, only
     * sections with that block name are measured and reported, but rows of other accepted blocks
     * still update index, count and node.
     */
    @Throws(ScopedException::class)
    @JvmOverloads
    fun format(data: LocalisedFields, width: Int? = null, block: Transaction2? = null): T {
        // Only a difference in text direction is rejected; a layout without a locale accepts any
        // data.
        if (template.locale != null && template.locale.rtl != data.rtl)
            throw IllegalArgumentException("${template.locale} !~ ${data.locale}")

        val count = data.modCount
        val maxWidth = width ?: template.minWidth
        val out = formatter.runGuarded { render(template, maxWidth) } ?: throw ScopedException(message = "missing formatter out")
        val scope = Scope(data, maxWidth, out)
        var rowItems: List<StyleTrait>? = null
        var maxRows = 0
        try {
            var lastBlock: Transaction2? = null
            for (line in template.rows.withIndex()) {
                // The modCount snapshot taken before rendering is compared before each row, so a
                // change to data during formatting throws ConcurrentModificationException.
                if (count != data.modCount) throw ConcurrentModificationException(data.toString())
                lastBlock = line.value.firstTransaction()
                if (scope.isInBlock(lastBlock)) {
                    if (lastBlock != scope.block) {
                        if (scope.block != null /* crossed boundary */ && scope.matchesBlockName(block)) {
                            // Clearing node lets scope.template resolve to the block through
                            // border while the section callbacks run.
                            scope.node = null
                            formatter.runGuarded(scope) { onRows(scope, rowItems ?: emptyList(), maxRows) }
                            rowItems = null
                            maxRows = 0
                        }
                        scope.block = lastBlock
                        if (scope.matchesBlockName(block)) {
                            // rowItems keeps the style traits gathered when the section opens, for
                            // both onTraits and the closing onRows.
                            rowItems = collectTraits(scope).first.filterIsInstance<StyleTrait>()
                            scope.node = null
                            formatter.runGuarded(scope) { onTraits(scope, rowItems!!) }
                        }
                    }
                    // index is the 1-based position among all template rows, while count counts
                    // only the rows inside accepted blocks.
                    scope.index = line.index + 1
                    scope.count++
                    scope.node = line.value
                    if (scope.matchesBlockName(block)) {
                        maxRows += measure(scope)
                    }
                }
            }
            // The last section has no following block change, so it is closed here.
            if (scope.block != null) {
                if (scope.matchesBlockName(block)) {
                    scope.node = null
                    formatter.runGuarded(scope) { onRows(scope, rowItems ?: emptyList(), maxRows) }
                }
            }
            val result = formatter.runGuarded(scope) { finish(scope) }
            return result
        } finally {
            // Runs even when rendering throws, so variables bound during this call do not remain
            // in data afterwards.
            scope.releaseVariables()
        }
    }

    /**
     * Runs block with the renderer as receiver. A ScopedException passes through unchanged, and
     * any other Throwable, errors included, is wrapped together with the given scope, which is
     * null for the initial render.
     */
    fun <S> ReceiptRenderer<T, O, C>.runGuarded(scope: RenderScope<O>? = null, block: ReceiptRenderer<T, O, C>.() -> S): S =
            try {
                block()
            } catch (g: ScopedException) { throw g } catch (e: Throwable) { throw ScopedException(scope, cause = e) }

    /**
     * One ancestor frame: the enclosing list and the traits in force when the frame was pushed,
     * iterable as those traits. hashCode uses only group, which stays consistent with equals
     * because equal frames share a group.
     */
    internal class Context2(override val group: TemplateList, override val records: List<Trait>): Records {
        override fun iterator(): Iterator<Trait> = records.iterator()
        override fun toString() =
                if (records.isEmpty()) group.toString() else "$group+$records"
        override fun equals(other: Any?) = other is Context2 && (this === other || group == other.group && records == other.records)
        override fun hashCode() = group.hashCode()
    }

    /**
     * A nested list gets every trait except VariableTrait, and a sole child gets everything. Other
     * children lose VariableTrait, MergeOption, BoldStyle and ItalicStyle, and padding goes only
     * to the edges. With PadStartOption and PadEndOption over three children, the first keeps only
     * PadStartOption, the middle neither, and the last only PadEndOption.
     */
    internal fun filterTraits(first: Boolean, last: Boolean, template: Template, inherited: List<Trait>) =
            if (inherited.isEmpty()) inherited else if (template is TemplateList)
                inherited.filter { it !is VariableTrait }
            else if (first)
                if (last)
                    inherited
                else
                    inherited.filter { it !is VariableTrait && it !is MergeOption && it !is BoldStyle && it !is ItalicStyle && it !is PadEndOption }
            else
                if (last)
                    inherited.filter { it !is VariableTrait && it !is MergeOption && it !is BoldStyle && it !is ItalicStyle && it !is PadStartOption }
                else
                    inherited.filter { it !is VariableTrait && it !is MergeOption && it !is BoldStyle && it !is ItalicStyle && it !is PadStartOption && it !is PadEndOption }

    /**
     * Merges the current template's traits with the inherited ones, with equal traits collapsing
     * in the set, then sorts by traitOrder or natural order. The first VariableTrait in that order
     * is returned separately, and all VariableTraits leave the list. Among the rest, only the
     * first trait for each order value survives, so of two traits sharing an order value, the one
     * that sorts later is dropped.
     */
    internal fun collectTraits(scope: Scope, inherited: List<Trait> = emptyList()): Pair<List<Trait>, VariableTrait?> {
        val set = scope.template.traits.values.toMutableSet()
        set.addAll(inherited)
        val all = set.toList().let { list -> traitOrder?.let { list.sortedWith(it) } ?: list.sorted() }.toMutableList()
        val added = mutableSetOf<Int>()
        var variable: VariableTrait? = null
        val i = all.iterator()
        while (i.hasNext()) {
            val trait = i.next()
            if (trait is VariableTrait) {
                if (variable == null) {
                    variable = trait
                }
                i.remove() // special, handled separately
                continue
            }
            if (!added.add(trait.order)) {
                i.remove()
            }
        }

        return Pair(all, variable)
    }

    /**
     * Mutable state of one format call. template resolves innermost first: text, then field,
     * group, row and finally the block.
     */
    inner class Scope(data: LocalisedFields, width: Int, out: O): RenderScope<O> {
        override var index = 0 // row index, 1-based
        override var count = 0
        var block: Transaction2? = null

        var node: IndexedGroup? = null
        var group: TemplateList? = null
        var field: FieldTemplate? = null
        override var text: TextTemplate? = null

        val model = data

        override val width = width
        override var buffer = out
        /**
         * Throws through fail when no block is current.
         */
        override val border: Transaction2 get() = block ?: fail()
        override val row get() = group
        override val format get() = node
        override val context get() = this.field
        /**
         * A random per-scope sentinel: text equal to it means ignored, and the UUID suffix makes a
         * chance match with real text unlikely.
         */
        override val label = "IGNORE-" + UUID.randomUUID()
        /**
         * Equals the number of variables bound so far in this scope.
         */
        override val indent get() = pendingTraits.size
        override val fields get() = model
        override val cells get() = ancestors
        override val template: Template
            get() = text ?: this.field ?: group ?: node ?: border

        val pendingTraits = LinkedList<VariableTrait>()
        var ancestors = LinkedList<Context2>()
        /**
         * Stores the renderer's cellText for value in the data under the trait and records the
         * trait for releaseVariables, so the value stays across later rows until format ends. A
         * null trait does nothing.
         */
        fun bindVariable(varTrait: VariableTrait?, value: C?) {
             if (varTrait != null) {
                 model.put(varTrait, formatter.cellText(this, value))
                 pendingTraits.add(varTrait)
             }
        }

        /**
         * ignored is true only for null or the label; any other value, including an empty list,
         * counts as rendered.
         */
        fun <R> toResult(value: R) = Result2(value, value == null || value == label)
        fun <R> toEmptyResult(): Result2<R?> = toResult(null)

        fun isInBlock(currentBlock: Transaction2?) =
            accepts(currentBlock, model.transactionState)

        /**
         * Returns false with no current block. A null requested block matches any block; otherwise
         * the two names must be equal.
         */
        fun matchesBlockName(block: Transaction2?) = this.block?.let { block == null || block.name == this.block?.name } ?: false

        override fun fail(message: String?, cause: Throwable?): Nothing {
            throw ScopedException(this, message ?: toString(), cause)
        }

        /**
         * Removes every variable that bindVariable added in this scope from the data, then empties
         * the list.
         */
        fun releaseVariables() {
            for (variable in pendingTraits) {
                model.remove(variable)
            }
            pendingTraits.clear()
        }

        override fun toString() = "Scope[$block=$index" + field?.let { "; $it" }.orEmpty() +
                text?.let { "; $it" }.orEmpty() + group?.let { "; $it" }.orEmpty() +
                (if (ancestors.isNotEmpty()) "; $ancestors" else "") + node?.let { "; $it" }.orEmpty() + "]"
    }

    override fun toString() = "Formatter[$template; $formatter]"
}
