/*
 * Read-only view of a rendered receipt. It carries the request id, store, scheme, token and POS
 * data of its transaction, and gives text at several scopes: one field's value or display name,
 * one row or block, or the whole receipt through format. Rows are numbered from 1 up to rows, and
 * blocks are picked by a single letter.
 */
package io.renbeza.client.domain

import android.os.PersistableBundle
import io.renbeza.client.Entity
import io.renbeza.client.Output
import java.util.Locale

/**
 * The receipt of a transaction: its fields by name, its rows and blocks rendered as text, and the
 * whole receipt through [toOutput] (OutputTypes.STRING gives the text to print).
 */
interface Receipt : Output {
    val requestId: String
    val entity: Entity
    val store: Store
    val scheme: Scheme
    val receiptToken: ReceiptToken
    val posData: PersistableBundle?
    val locale: Locale
    val templateId: String
    val minWidthInChars: Int
    /** The number of rows [get] (row, width) answers for. */
    val rows: Int

    /** The whole receipt at [width] characters (the template's minimum when null). */
    fun format(width: Int? = null, includeStore: Boolean = true, blockSeparator: Char? = '-'): String

    /** The display name of a receipt field. */
    fun name(field: String): String?

    /** One row, 1-based, rendered at [width]. */
    operator fun get(row: Int, width: Int? = null): String?

    /** The value of a receipt field. */
    operator fun get(field: String): String

    /** One block (S store, A card, B payment) rendered at [width]. */
    operator fun get(block: Char, width: Int? = null): String
}
