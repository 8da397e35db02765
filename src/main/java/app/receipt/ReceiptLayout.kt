/*
 * Builds receipt layouts from rows of template groups, ties each row to a transaction and renders
 * the rows as text. On construction each row's template tree is searched depth-first. Every
 * Transaction2 in it is removed, the first one found becomes the current transaction for that row
 * and for each later row that has none, and BLOCK fields get that transaction's name as a suffix.
 * Rows flagged as indexed are then numbered from 1 for lookups, while iteration, rendering,
 * equality and the field listings cover every row. withLocale reuses the processed rows under
 * another locale and restores their bindings; the companion holds three transaction constants and
 * three prebuilt layouts built from them.
 */
package app.receipt

import app.format.LocalisedFields
import app.format.ReceiptFields
import app.format.Status
import app.format.bindTransaction
import java.nio.charset.CharacterCodingException
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.Objects

/**
 * The constructor changes the groups it is given: it strips their Transaction2 entries and renames
 * their BLOCK fields. Handing the same groups to a second layout therefore finds no transactions
 * in them, which is why withLocale has to restore the bindings afterwards.
 */
class ReceiptLayout(rows: Collection<IndexedGroup>, minWidth: Int? = null, val locale: Locale? = null) :
    Iterable<IndexedGroup> {

    /**
     * Array form of the primary constructor; the layout gets a null locale.
     */
    constructor(rows: Array<IndexedGroup>, minWidth: Int? = null) : this(rows.toList(), minWidth)

    /**
     * Array form that also takes a locale, listed first in the parameter list.
     */
    constructor(locale: Locale?, rows: Array<IndexedGroup>, minWidth: Int? = null) :
            this(rows.toList(), minWidth, locale)

    /**
     * Floor of 24, also used when no width is given: 20 becomes 24, 28 stays 28, and null gives
     * 24.
     */
    val minWidth = minWidth?.coerceAtLeast(24)
        ?: 24

    /**
     * Assigned once in init. It holds the very group objects that were passed in, in the same
     * order, after their templates have been processed.
     */
    val rows: List<IndexedGroup>

    /**
     * fieldNames, declared below, calls allFields(), which reads rows. This block must stay above
     * that property, or rows would still be unset when fieldNames is initialised.
     */
    init {
        // Rows without a transaction of their own keep the one before them, starting with a default.
        var current = Transaction2("DEFAULT")
        // Keyed by transaction equality and seeded with the default. put returns the value already
        // held for an equal key, or null the first time, so current becomes either that earlier
        // value or the new txn. When the same instance is used on every row, as in the companion
        // layouts, current simply stays that instance.
        val transactions = linkedMapOf(current to current)
        // One list is shared by all rows. It is emptied after each row, so a BLOCK field is only
        // ever renamed with the suffix of its own row's transaction.
        val found = LinkedList<FieldTemplate>()

        // map returns each group unchanged, so rows keeps the input order and objects; only their
        // contents and bindings change.
        this.rows = rows.map { group ->
            collectBlocks(group, found)?.let { txn ->
                // An equal transaction seen before keeps its first instance.
                current = transactions.put(txn, txn) ?: txn
            }
            // Every row is bound, including rows without a Transaction2 of their own. Such rows
            // take the current value carried over from earlier rows, or the default if no earlier
            // row had one.
            bindTransaction(group, current)

            // The suffix comes from current after this row's update, so a BLOCK field in a row
            // that carries its own transaction takes that transaction's name. For a current
            // transaction named B, "BLOCK" becomes "BLOCK_B", and the endsWith test stops a later
            // pass from producing "BLOCK_B_B".
            if (found.isNotEmpty()) {
                // BLOCK fields get the name of their transaction as a suffix.
                "_${current.name}".let { suffix ->
                    found.forEach { field -> if (!field.field.endsWith(suffix)) field.field += suffix }
                }
                // Without this clear, the fields of this row would stay in the list. A following
                // row bound to another transaction would then append a second suffix to them.
                found.clear()
            }
            group
        }
    }

    /**
     * Computed on first access and then kept. The map only reflects rows as they were when it was
     * first built.
     */
    val printableRows: Map<Int, IndexedGroup> by lazy(LazyThreadSafetyMode.NONE) {
        // Keys are consecutive line numbers starting at 1 and count only indexed rows.
        buildMap {
            var lineNo = 1
            // Rows that are not indexed are skipped without taking a number. For rows [indexed,
            // not indexed, indexed] the map is {1 → row 0, 2 → row 2}.
            this@ReceiptLayout.rows.forEach { if (it.indexed) { this[lineNo] = it; lineNo++ } }
        }
    }

    /**
     * Names of all [FieldTemplate]s in this layout.
     */
    val fieldNames: Set<String> = allFields()
        .mapTo(mutableSetOf(), FieldTemplate::field)
        .let(Collections::unmodifiableSet)

    /**
     * Transactions of all rows that apply to [transactionState].
     */
    fun transactionsFor(transactionState: Status? = null): Set<Transaction2> =
        rows.mapNotNullTo(LinkedHashSet()) { row ->
            row.transaction.takeIf { it.accepts(transactionState) }
        }

    /**
     * Removes the [Transaction2]s from [group] and returns the first one found;
     * BLOCK fields are added to [found].
     */
    fun collectBlocks(
        group: TemplateList,
        found: MutableList<FieldTemplate>
    ): Transaction2? {

        // The walk is depth-first through nested TemplateLists. Every Transaction2 met at any
        // depth is removed, but only the first one in that order is returned, and BLOCK fields at
        // any depth are collected along the way.
        var txn: Transaction2? = null

        // The cast needs templates to hand out a MutableIterator whose remove works. A read-only
        // list would fail here or on iter.remove.
        val iter = group.templates.iterator() as MutableIterator<*>

        while (iter.hasNext()) {
            val template = iter.next()
            // Each element yields either a transaction candidate or null. Nested lists return the
            // first transaction found inside them, so their result competes with the elements of
            // this level.
            val currentTxn = when (template) {
                is Transaction2 -> {
                    // Removing the entry takes the transaction out of the rendered templates. It
                    // also means a later pass over the same group, such as the one withLocale
                    // triggers, finds none here.
                    iter.remove()
                    template
                }
                is TemplateList -> collectBlocks(template, found)
                is FieldTemplate -> {
                    // The match is exact, so a field already renamed to something like BLOCK_B is
                    // not collected again.
                    if (template.field == "BLOCK") {
                        found.add(template)
                    }
                    null
                }
                else -> null
            }

            // The first candidate wins, whether it sits at this level or in a nested list. Later
            // ones are still removed, but their values are dropped.
            if (currentTxn != null && txn == null) {
                txn = currentTxn
            }
        }
        // Null when the tree held no Transaction2. init then leaves current unchanged.
        return txn
    }

    /**
     * Adds every FieldTemplate at any nesting depth to fields, in first-seen order. The
     * LinkedHashSet drops any repeat that is equal to one already added, and other element kinds
     * are ignored.
     */
    fun collectFields(group: TemplateList, fields: LinkedHashSet<FieldTemplate>) {
        // Iterates the group itself, where collectBlocks walks group.templates, and never removes
        // anything.
        group.forEach { template ->
            when (template) {
                is FieldTemplate -> fields.add(template)
                is TemplateList -> collectFields(template, fields)
                else -> {}
            }
        }
    }

    /**
     * Matches by the transaction's name, so distinct transactions that share a name are all
     * selected. The search runs over every row, indexed or not.
     */
    fun rowsNamed(blockName: String): List<IndexedGroup> =
        rows.filter { it.transaction.name == blockName }

    /**
     * Matches by transaction equality, not by name. A transaction equal to the block but with
     * another instance still matches.
     */
    fun rowsOf(block: Transaction2) = rows.filter { it.transaction == block }

    /**
     * Counts only indexed rows, so it can be smaller than the number of rows returned by
     * iteration.
     */
    fun rowCount() = printableRows.size

    /**
     * Lookup is 1-based over indexed rows. rowAt(0) and any number above rowCount() return null.
     */
    fun rowAt(row: Int): IndexedGroup? = printableRows[row]

    /**
     * A locale equal to the current one, including null against null, returns this same instance
     * unchanged.
     */
    fun withLocale(paramsLocale: Locale?) = when (paramsLocale) {
        // The transactions are read before the new layout is built. Building it runs init again on
        // the same group objects; that pass finds no Transaction2 left and would bind every row to
        // a fresh default. The saved list restores each row's transaction by index.
        locale -> this
        else -> rows.map { it.transaction }.let { bound ->
            ReceiptLayout(rows, minWidth, paramsLocale).also { layout ->
                // The rows were already processed, so their earlier bindings are put back.
                layout.rows.forEachIndexed { i, group -> bindTransaction(group, bound[i]) }
            }
        }
    }

    /**
     * Gathers the fields of all rows, indexed or not, in row order and then depth-first within
     * each row. BLOCK fields therefore appear here with their transaction suffix already added.
     */
    fun allFields(): Set<FieldTemplate> = LinkedHashSet<FieldTemplate>().apply {
        // The same set is filled across all rows, so a field that is equal to one in an earlier
        // row is kept only once.
        rows.forEach { collectFields(it, this) }
    }

    /**
     * Hands this layout to LocalisedFields.missingFields and returns its list unchanged.
     */
    fun formatWith(data: LocalisedFields): List<String> = data.missingFields(this)

    /**
     * Hands this layout to LocalisedFields.fieldsNotIn and returns its list unchanged.
     */
    fun formatAlternate(data: LocalisedFields): List<String> = data.fieldsNotIn(this)

    /**
     * Covers all rows, including the ones left out of printableRows.
     */
    override fun iterator(): Iterator<IndexedGroup> = rows.iterator()

    /**
     * The rendered layout without its last character, the trailing newline.
     */
    @Throws(CharacterCodingException::class)
    fun toBytes(): ByteArray? = render()?.let { it.encodeToByteArray(0, it.length - 1) }

    /**
     * The output starts with a line holding minWidth, followed by one line per row that has a
     * non-null template. With minWidth 28 and templates X and Y it yields "28\nX\nY\n", which
     * toBytes cuts to "28\nX\nY" before encoding it as UTF-8.
     */
    fun render(): String? {
        val builder = StringBuilder().also {
            // The width line is written even when no row follows. It is left out of the emptiness
            // test below.
            it.append(minWidth)
            it.appendLine()
        }
        // The length after the width line is kept so the method can tell whether any row added
        // text.
        val initialLength = builder.length
        // appendLine adds "\n", so the result always ends with a newline after the last row. That
        // last character is the one toBytes removes.
        rows.mapNotNull { it.template?.let { s -> builder.append(s).appendLine() } }
        // Returns null when no row had a template, even though the width line was written. toBytes
        // then returns null as well.
        return if (builder.length != initialLength) builder.toString() else null
    }

    /**
     * The count is the number of indexed rows; reading it builds printableRows if it is not built
     * yet.
     */
    override fun toString() = "${printableRows.size}=$rows"

    /**
     * Two layouts are equal when minWidth, locale and the row list match, with rows compared
     * element by element. A layout from withLocale with a different locale is therefore unequal to
     * its source.
     */
    override fun equals(other: Any?) = this === other || (other is ReceiptLayout &&
            minWidth == other.minWidth &&
            locale == other.locale &&
            rows == other.rows)

    /**
     * Hashes the same three values equals compares, so equal layouts produce equal hashes.
     */
    override fun hashCode() = Objects.hash(minWidth, locale, rows)

    /**
     * Properties here are initialised in the order they are written. The transaction constants
     * come before the layouts so the layouts never see them uninitialised.
     */
    companion object {

        // Case-insensitive: 's' and 'S' both map to STORE_TYPE. String.uppercase uses Locale.ROOT,
        // so the device locale has no effect. Any other character returns null.
        @JvmStatic
        fun forCode(name: Char): Transaction2? = when (name.toString().uppercase()) {
            "S" -> STORE_TYPE
            "B" -> PAYMENT_TYPE
            "A" -> CARD_TYPE
            else -> null
        }

        // One instance per type is shared by all three layouts. Because of that, init's
        // transactions map in each layout keeps returning the same object.
        val STORE_TYPE = transaction("S")
        // Its rows follow STORE_TYPE rows in each layout, and forCode maps 'A' to it.
        val CARD_TYPE = transaction("A")
        // forCode maps 'B' to it. In WIDE_LAYOUT the BLOCK value field sits in its rows, so that
        // field is what init's suffix step renames with its name.
        val PAYMENT_TYPE = transaction("B")

        // Store, card and payment rows at width 28, each row introduced by a transaction constant
        // that init strips and binds. Spacer and separator rows are passed indexed = false and get
        // no number in rowAt. The TYPE and AMOUNT row carries ExcludeTrait, while the next three
        // rows carry IncludeTrait with the same pattern and field name.
        val WIDE_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // ------------------------ Store Header Block --------------------

                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_NAME", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_ADDRESS", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        valueField("STORE_ZIP"),
                        charMandatory(' '),
                        valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_PHONE"),
                        charMandatory(' '),
                        valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_BRN"),
                        charMandatory(' '),
                        valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),

                // ------------------- Card Block -------------------->
                transactionGroup(
                    CARD_TYPE,
                    valueField("DATE"),
                    charMandatory(' '),
                    valueField("TIME", RightStyle)
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT_SURCHARGE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("CARD_NAME"),
                    threeTemplateGroup(
                        fieldTemplate("PSN"),
                        charMandatory(':'),
                        valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption,
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("CARD_SCHEME", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("PARTIAL_PAN", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    fieldTemplate("TERM"),
                    charMandatory(':'),
                    twoTemplateGroup(
                        valueField("TERM"),
                        twoTemplateGroup(
                            charMandatory('-'),
                            valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            )
                        ),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AI")
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AMN", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("TCC", OptionalOption),
                    threeTemplateGroup(
                        fieldTemplate("MN"),
                        charMandatory(':'),
                        valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),

                // ----------------------- Payment Details ---------------------->
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AID"),
                    charMandatory(':'),
                    valueField("AID", UppercaseStyle, RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ATERM"),
                        textWithTraits(": "),
                        valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ARC"),
                        charMandatory(':'),
                        valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    charMandatory(' '),
                    threeTemplateGroup(
                        fieldTemplate("AC"),
                        charMandatory(':'),
                        valueField("AC"),
                        RightStyle
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AUTH_CODE"),
                    charMandatory(':'),
                    valueField("AUTH_CODE", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("STAN"),
                    charMandatory(':'),
                    valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    charMandatory(' '),
                    valueField("AUTH_RESULT", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("CONTACTLESS_USED", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("CVM_USED", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("BLOCK", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                )
            ),
            minWidth = 28
        )

        // Same store header as the wide layout, but at the minimum width of 24. The card block has
        // the CVM_USED row, and CONTACTLESS_USED appears twice in one row, once with ExcludeTrait
        // and once with IncludeTrait on TCC. The payment block opens with an ATC and AED row, and
        // there is no BLOCK row.
        val NARROW_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // Store header
                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_NAME", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_ADDRESS", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        valueField("STORE_ZIP"),
                        charMandatory(' '),
                        valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_PHONE"),
                        charMandatory(' '),
                        valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_BRN"),
                        charMandatory(' '),
                        valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                // Card block
                transactionGroup(
                    CARD_TYPE,
                    valueField("DATE"),
                    charMandatory(' '),
                    valueField("TIME", RightStyle)
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT_SURCHARGE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("CVM_USED", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("CARD_NAME"),
                    threeTemplateGroup(
                        fieldTemplate("PSN"),
                        charMandatory(':'),
                        valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption,
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("CARD_SCHEME"),
                        charMandatory(' '),
                        valueField(
                            "CONTACTLESS_USED",
                            ExcludeTrait("F", "TCC"),
                            OptionalOption
                        ),
                        OptionalOption
                    ),
                    valueField(
                        "CONTACTLESS_USED",
                        IncludeTrait("F", "TCC"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("PARTIAL_PAN")
                ),
                transactionGroup(
                    CARD_TYPE,
                    fieldTemplate("TERM"),
                    charMandatory(':'),
                    twoTemplateGroup(
                        valueField("TERM"),
                        twoTemplateGroup(
                            charMandatory('-'),
                            valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            )
                        ),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AI")
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AMN", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("TCC"),
                    threeTemplateGroup(
                        fieldTemplate("MN"),
                        charMandatory(':'),
                        valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                // Payment details
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ATC"),
                        charMandatory(':'),
                        valueField(
                            "ATC",
                            IncludeTrait("[^0]"),
                            PadStartOption(PadSpec('0', 5))
                        ),
                        OptionalOption
                    ),
                    fourTemplateGroup(
                        charMandatory(' '),
                        fieldTemplate("AED"),
                        charMandatory(':'),
                        valueField("AED", IncludeTrait("[^0]")),
                        RightStyle
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AID"),
                    charMandatory(':'),
                    valueField("AID", UppercaseStyle, RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    twoTemplateGroup(
                        textWithTraits("SVPA: "),
                        valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ARC"),
                        charMandatory(':'),
                        valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    charMandatory(' '),
                    threeTemplateGroup(
                        fieldTemplate("AC"),
                        charMandatory(':'),
                        valueField("AC"),
                        RightStyle
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AUTH_CODE"),
                    charMandatory(':'),
                    valueField("AUTH_CODE", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("STAN"),
                    charMandatory(':'),
                    valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    charMandatory(' '),
                    valueField("AUTH_RESULT", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                )
            ),
            minWidth = 24
        )

        // Width 28, with a store header row whose field name comes from ReceiptFields.prefixBlock,
        // drawn large and uppercase. CARD_NAME carries ExcludeTrait on CARD_SCHEME, and PSN is
        // placed on the PARTIAL_PAN row. The closing payment rows include a second prefixBlock
        // field in place of a plain BLOCK field.
        val ALT_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // Store header
                transactionGroup(
                    STORE_TYPE,
                    valueField(ReceiptFields.prefixBlock("S"), LargeStyle, UppercaseStyle)
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_NAME", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("STORE_ADDRESS", OptionalOption)
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        valueField("STORE_ZIP"),
                        charMandatory(' '),
                        valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_PHONE"),
                        charMandatory(' '),
                        valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("STORE_BRN"),
                        charMandatory(' '),
                        valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    STORE_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                // Card block
                transactionGroup(
                    CARD_TYPE,
                    valueField("DATE"),
                    charMandatory(' '),
                    valueField("TIME", RightStyle)
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        valueField("TYPE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT_SURCHARGE"),
                        charMandatory(' '),
                        valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("AMOUNT"),
                        charMandatory(' '),
                        valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField(
                        "CARD_NAME",
                        ExcludeTrait("this", "CARD_SCHEME"),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("CARD_SCHEME")
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("PARTIAL_PAN"),
                    twoTemplateGroup(
                        charMandatory('-'),
                        valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    fieldTemplate("TERM"),
                    charMandatory(':'),
                    twoTemplateGroup(
                        valueField("TERM"),
                        twoTemplateGroup(
                            charMandatory('-'),
                            valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            ),
                            OptionalOption
                        ),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AI")
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("AMN", OptionalOption)
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("TCC"),
                    threeTemplateGroup(
                        fieldTemplate("MN"),
                        charMandatory(':'),
                        valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    CARD_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                // Payment details
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ATC"),
                        charMandatory(':'),
                        valueField(
                            "ATC",
                            IncludeTrait("[^0]"),
                            PadStartOption(PadSpec('0', 5))
                        ),
                        OptionalOption
                    ),
                    fourTemplateGroup(
                        charMandatory(' '),
                        fieldTemplate("AED"),
                        charMandatory(':'),
                        valueField("AED", IncludeTrait("[^0]")),
                        RightStyle
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AID"),
                    charMandatory(':'),
                    valueField("AID", UppercaseStyle, RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ATERM"),
                        charMandatory(':'),
                        valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    threeTemplateGroup(
                        fieldTemplate("ARC"),
                        charMandatory(':'),
                        valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    charMandatory(' '),
                    threeTemplateGroup(
                        fieldTemplate("AC"),
                        charMandatory(':'),
                        valueField("AC"),
                        RightStyle
                    )
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("AUTH_CODE"),
                    charMandatory(':'),
                    valueField("AUTH_CODE", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    fieldTemplate("STAN"),
                    charMandatory(':'),
                    valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    charMandatory(' '),
                    valueField("AUTH_RESULT", RightStyle)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    charMandatory(' '),
                    indexed = false
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("CONTACTLESS_USED", CentreStyle, UppercaseStyle, OptionalOption)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("CVM_USED", CentreStyle, UppercaseStyle, OptionalOption)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField(ReceiptFields.prefixBlock("B"), CentreStyle, UppercaseStyle, OptionalOption)
                ),
                transactionGroup(
                    PAYMENT_TYPE,
                    valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    indexed = false
                )
            ),
            minWidth = 28
        )
    }
}
