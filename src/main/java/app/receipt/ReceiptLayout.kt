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
 * A layout of receipt rows in print order. Building one changes the groups passed in: their
 * transaction templates are removed, each group is bound to a transaction, and their BLOCK fields
 * are renamed. A layout made from the same groups again therefore sees them already processed.
 */
class ReceiptLayout(rows: Collection<IndexedGroup>, minWidth: Int? = null, val locale: Locale? = null) :
    Iterable<IndexedGroup> {

    constructor(rows: Array<IndexedGroup>, minWidth: Int? = null) : this(rows.toList(), minWidth)

    constructor(locale: Locale?, rows: Array<IndexedGroup>, minWidth: Int? = null) :
            this(rows.toList(), minWidth, locale)

    /**
     * The width is never below 24, and a missing width also gives 24. For example, 20 becomes 24
     * and 28 stays 28. This runs before the init block, so `equals` and `render` only ever see the
     * coerced value.
     */
    val minWidth = minWidth?.coerceAtLeast(24)
        ?: 24

    val rows: List<IndexedGroup>

    init {
        // Rows without a transaction of their own keep the one before them, starting with a default.
        var current = Transaction("DEFAULT")
        // The map holds each distinct transaction seen so far. `put` returns the value it
        // replaces, so an equal transaction met again gives back an earlier instance rather than
        // becoming current itself. The default is entered first, so a later equal transaction also
        // resolves to it.
        val transactions = linkedMapOf(current to current)
        // One list is shared by every row. It must be emptied after each row, or a row's BLOCK
        // fields would get the suffix of the next row's transaction as well.
        val found = LinkedList<FieldTemplate>()

        // The result holds the same group objects as the input, in the same order. Only their
        // contents are changed.
        this.rows = rows.map { group ->
            collectBlocks(group, found)?.let { txn ->
                // An equal transaction seen before keeps its first instance.
                current = transactions.put(txn, txn) ?: txn
            }
            // This has to come after `collectBlocks`, which has already removed the row's
            // transaction templates. A row that had none is bound to the transaction of the row
            // before it, or to the default if it is the first.
            bindTransaction(group, current)

            if (found.isNotEmpty()) {
                // BLOCK fields get the name of their transaction as a suffix.
                "_${current.name}".let { suffix ->
                    found.forEach { field -> if (!field.field.endsWith(suffix)) field.field += suffix }
                }
                // This runs only when the row found BLOCK fields, so the list is always empty when
                // the next row starts.
                found.clear()
            }
            group
        }
    }

    /**
     * Keys start at 1 and count only rows whose `indexed` is true, so they skip non-indexed rows.
     * For example, rows indexed, not indexed, indexed give keys 1 and 2. The lazy value uses no
     * locking, so the first access from several threads at once is not guarded.
     */
    val printableRows: Map<Int, IndexedGroup> by lazy(LazyThreadSafetyMode.NONE) {
        buildMap {
            var lineNo = 1
            // The counter only moves on indexed rows, so the keys have no gaps even when rows are
            // skipped.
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
    fun transactionsFor(transactionState: Status? = null): Set<Transaction> =
        rows.mapNotNullTo(LinkedHashSet()) { row ->
            row.transaction.takeIf { it.appliesTo(transactionState) }
        }

    /**
     * Removes the [Transaction]s from [group] and returns the first one found;
     * BLOCK fields are added to [found].
     */
    fun collectBlocks(
        group: TemplateList,
        found: MutableList<FieldTemplate>
    ): Transaction? {

        var txn: Transaction? = null

        // The cast is needed because `remove` exists only on a mutable iterator. If the templates
        // collection hands out a read-only iterator, the cast throws here.
        val iter = group.templates.iterator() as MutableIterator<*>

        while (iter.hasNext()) {
            val template = iter.next()
            // The search goes depth-first through nested lists. Templates that are neither
            // transactions, lists nor fields are passed over.
            val currentTxn = when (template) {
                is Transaction -> {
                    // The transaction is removed even when it is not the first one found. All of
                    // them leave the group, but only the first decides the binding.
                    iter.remove()
                    template
                }
                is TemplateList -> collectBlocks(template, found)
                is FieldTemplate -> {
                    // Only a field named exactly "BLOCK" is collected. A field that already
                    // carries a suffix no longer matches, so it is not collected again.
                    if (template.field == "BLOCK") {
                        found.add(template)
                    }
                    null
                }
                else -> null
            }

            // The first transaction found in walk order wins. That includes one found inside a
            // nested list before a later top-level one. Later transactions are still removed.
            if (currentTxn != null && txn == null) {
                txn = currentTxn
            }
        }
        // Returns null when the group held no transaction. The caller then keeps the current
        // transaction.
        return txn
    }

    /**
     * Field templates are added depth-first into `fields`. Because it is a `LinkedHashSet`, a
     * field equal to one already present keeps its first position. Other template kinds are
     * ignored.
     */
    fun collectFields(group: TemplateList, fields: LinkedHashSet<FieldTemplate>) {
        group.forEach { template ->
            when (template) {
                is FieldTemplate -> fields.add(template)
                is TemplateList -> collectFields(template, fields)
                else -> {}
            }
        }
    }

    /**
     * Rows are matched by transaction name. Rows whose transactions are distinct objects but share
     * a name are all returned.
     */
    fun rowsNamed(blockName: String): List<IndexedGroup> =
        rows.filter { it.transaction?.name == blockName }

    /**
     * Rows are matched by transaction equality rather than by name.
     */
    fun rowsOf(block: Transaction) = rows.filter { it.transaction == block }

    /**
     * This counts only the indexed rows, so it can be smaller than `rows.size`.
     */
    fun rowCount() = printableRows.size

    /**
     * The index starts at 1 and counts indexed rows only. Zero, negative or too-large values give
     * null.
     */
    fun rowAt(row: Int): IndexedGroup? = printableRows[row]

    /**
     * The same locale returns this layout unchanged. Any other locale builds a new layout over the
     * same row objects, with the width already coerced.
     */
    fun withLocale(paramsLocale: Locale?) = when (paramsLocale) {
        locale -> this
        else -> ReceiptLayout(rows, minWidth, paramsLocale)
    }

    /**
     * Field order follows the row order and then the walk order inside each row. Equal fields
     * appear once.
     */
    fun allFields(): Set<FieldTemplate> = LinkedHashSet<FieldTemplate>().apply {
        rows.forEach { collectFields(it, this) }
    }

    /**
     * This passes the layout to `missingFields` on the data and returns that result as it is.
     */
    fun formatWith(data: LocalisedFields): List<String> = data.missingFields(this)

    /**
     * This passes the layout to `fieldsNotIn` on the data and returns that result as it is.
     */
    fun formatAlternate(data: LocalisedFields): List<String> = data.fieldsNotIn(this)

    /**
     * Iterates over the processed rows, not over the collection that was passed to the
     * constructor.
     */
    override fun iterator(): Iterator<IndexedGroup> = rows.iterator()

    /**
     * The rendered layout without its last character, the trailing newline.
     */
    @Throws(CharacterCodingException::class)
    fun toBytes(): ByteArray? = render()?.let { it.encodeToByteArray(0, it.length - 1) }

    /**
     * The first line is always the width, and each row with a template adds one line. For example,
     * width 28 with templates "A" and "B" gives "28\nA\nB\n", and `toBytes` turns that into the
     * bytes of "28\nA\nB". If no row has a template the result is null, even though the width line
     * was written.
     */
    fun render(): String? {
        val builder = StringBuilder().also {
            it.append(minWidth)
            it.appendLine()
        }
        // The length after the width line is kept so that a render with no rows can be told apart
        // from one with rows.
        val initialLength = builder.length
        // `mapNotNull` is used only for its appends. Rows with a null template add nothing, not
        // even an empty line.
        rows.mapNotNull { it.template?.let { s -> builder.append(s).appendLine() } }
        return if (builder.length != initialLength) builder.toString() else null
    }

    /**
     * Shows the number of indexed rows, then the rows themselves.
     */
    override fun toString() = "${printableRows.size}=$rows"

    /**
     * The width compared here is the coerced one. A layout built with width 10 therefore equals
     * one built with 24 when locale and rows match.
     */
    override fun equals(other: Any?) = this === other || (other is ReceiptLayout &&
            minWidth == other.minWidth &&
            locale == other.locale &&
            rows == other.rows)

    /**
     * Uses the same three values as `equals`, so equal layouts hash alike.
     */
    override fun hashCode() = Objects.hash(minWidth, locale, rows)

    companion object {

        // The code letter is matched case-insensitively, so 's' and 'S' both give `STORE_TYPE`.
        // Any other letter gives null.
        @JvmStatic
        fun forCode(name: Char): Transaction? = when (name.toString().uppercase()) {
            "S" -> STORE_TYPE
            "B" -> PAYMENT_TYPE
            "A" -> CARD_TYPE
            else -> null
        }

        // These must be declared before the layouts below. Companion properties are set up in the
        // order they are written, and the layouts read them while being built.
        val STORE_TYPE = TemplateFacade.transaction("S")
        val CARD_TYPE = TemplateFacade.transaction("A")
        val PAYMENT_TYPE = TemplateFacade.transaction("B")

        // Width 28. Its "BLOCK" field in the payment rows is collected in init and gets the suffix
        // of the transaction bound to that row.
        val WIDE_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // ------------------------ Store Header Block --------------------

                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_NAME", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_ADDRESS", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("STORE_ZIP"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_PHONE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_BRN"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),

                // ------------------- Card Block -------------------->
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("DATE"),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("TIME", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT_SURCHARGE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("CARD_NAME"),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("PSN"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption,
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("CARD_SCHEME", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("PARTIAL_PAN", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.fieldTemplate("TERM"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.twoTemplateGroup(
                        TemplateFacade.valueField("TERM"),
                        TemplateFacade.twoTemplateGroup(
                            TemplateFacade.charMandatory('-'),
                            TemplateFacade.valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            )
                        ),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AI")
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AMN", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("TCC", OptionalOption),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("MN"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),

                // ----------------------- Payment Details ---------------------->
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AID"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AID", UppercaseStyle, RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ATERM"),
                        TemplateFacade.textWithTraits(": "),
                        TemplateFacade.valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ARC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("AC"),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AUTH_CODE"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AUTH_CODE", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("STAN"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("AUTH_RESULT", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("CONTACTLESS_USED", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("CVM_USED", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("BLOCK", OptionalOption, CentreStyle, UppercaseStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                )
            ),
            minWidth = 28
        )

        // Width 24, which is the same as the minimum, so the coercion leaves it unchanged. This
        // layout has no "BLOCK" field, so no row is renamed.
        val NARROW_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // Store header
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_NAME", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_ADDRESS", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("STORE_ZIP"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_PHONE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_BRN"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                // Card block
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("DATE"),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("TIME", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT_SURCHARGE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("CVM_USED", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("CARD_NAME"),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("PSN"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption,
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("CARD_SCHEME"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField(
                            "CONTACTLESS_USED",
                            ExcludeTrait("F", "TCC"),
                            OptionalOption
                        ),
                        OptionalOption
                    ),
                    TemplateFacade.valueField(
                        "CONTACTLESS_USED",
                        IncludeTrait("F", "TCC"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("PARTIAL_PAN")
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.fieldTemplate("TERM"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.twoTemplateGroup(
                        TemplateFacade.valueField("TERM"),
                        TemplateFacade.twoTemplateGroup(
                            TemplateFacade.charMandatory('-'),
                            TemplateFacade.valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            )
                        ),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AI")
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AMN", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("TCC"),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("MN"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                // Payment details
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ATC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField(
                            "ATC",
                            IncludeTrait("[^0]"),
                            PadStartOption(PadSpec('0', 5))
                        ),
                        OptionalOption
                    ),
                    TemplateFacade.fourTemplateGroup(
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.fieldTemplate("AED"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("AED", IncludeTrait("[^0]")),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AID"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AID", UppercaseStyle, RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.twoTemplateGroup(
                        TemplateFacade.textWithTraits("SVPA: "),
                        TemplateFacade.valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ARC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("AC"),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AUTH_CODE"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AUTH_CODE", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("STAN"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("AUTH_RESULT", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                )
            ),
            minWidth = 24
        )

        // Width 28. Its block fields take their names from `ReceiptFields.prefixBlock`. They are
        // only collected and suffixed if that name is exactly "BLOCK".
        val ALT_LAYOUT = ReceiptLayout(
            rows = arrayOf(
                // Store header
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField(ReceiptFields.prefixBlock("S"), LargeStyle, UppercaseStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_NAME", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("STORE_ADDRESS", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("STORE_ZIP"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_CITY"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_PHONE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_PHONE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("STORE_BRN"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("STORE_BRN"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    STORE_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                // Card block
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("DATE"),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("TIME", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        ExcludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.valueField("TYPE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SUBTOTAL", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT_SURCHARGE"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT_SURCHARGE", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AMOUNT"),
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.valueField("AMOUNT", RightStyle),
                        IncludeTrait("\\d", "AMOUNT_SURCHARGE"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField(
                        "CARD_NAME",
                        ExcludeTrait("this", "CARD_SCHEME"),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("CARD_SCHEME")
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("PARTIAL_PAN"),
                    TemplateFacade.twoTemplateGroup(
                        TemplateFacade.charMandatory('-'),
                        TemplateFacade.valueField("PSN", IncludeTrait("[^0]")),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.fieldTemplate("TERM"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.twoTemplateGroup(
                        TemplateFacade.valueField("TERM"),
                        TemplateFacade.twoTemplateGroup(
                            TemplateFacade.charMandatory('-'),
                            TemplateFacade.valueField(
                                "STAN",
                                PadStartOption(PadSpec('0', 6)),
                                IncludeTrait("[^0]")
                            ),
                            OptionalOption
                        ),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AI")
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("AMN", OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("TCC"),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("MN"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("MN", PadStartOption(PadSpec('0', 10))),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    CARD_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                // Payment details
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ATC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField(
                            "ATC",
                            IncludeTrait("[^0]"),
                            PadStartOption(PadSpec('0', 5))
                        ),
                        OptionalOption
                    ),
                    TemplateFacade.fourTemplateGroup(
                        TemplateFacade.charMandatory(' '),
                        TemplateFacade.fieldTemplate("AED"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("AED", IncludeTrait("[^0]")),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AID"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AID", UppercaseStyle, RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ATERM"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("ATERM", UppercaseStyle, RightStyle),
                        OptionalOption
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("ARC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("ARC", IncludeTrait("[^0]")),
                    ),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.threeTemplateGroup(
                        TemplateFacade.fieldTemplate("AC"),
                        TemplateFacade.charMandatory(':'),
                        TemplateFacade.valueField("AC"),
                        RightStyle
                    )
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("AUTH_CODE"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("AUTH_CODE", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.fieldTemplate("STAN"),
                    TemplateFacade.charMandatory(':'),
                    TemplateFacade.valueField("STAN", PadStartOption(PadSpec('0', 6))),
                    TemplateFacade.charMandatory(' '),
                    TemplateFacade.valueField("AUTH_RESULT", RightStyle)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.charMandatory(' '),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("CONTACTLESS_USED", CentreStyle, UppercaseStyle, OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("CVM_USED", CentreStyle, UppercaseStyle, OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField(ReceiptFields.prefixBlock("B"), CentreStyle, UppercaseStyle, OptionalOption)
                ),
                TemplateFacade.transactionGroupIndexed(
                    PAYMENT_TYPE,
                    TemplateFacade.valueField("SEPARATOR", DefaultTrait("-"), FillStyle),
                    suppressIndex = false
                )
            ),
            minWidth = 28
        )
    }
}
