/*
 * Sets the row's transaction property; a later call simply replaces the earlier binding.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

import app.receipt.IndexedGroup
import app.receipt.Transaction2

/**
 * Binds the row to the transaction whose fields it prints.
 */
fun bindTransaction(group: IndexedGroup, transaction: Transaction2) {
    group.transaction = transaction
}
