/*
 * Strips a known field or variable prefix from template names.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

private const val FIELD_PREFIX = "FIELD_"

private const val VARIABLE_PREFIX = "VAR_"

/**
 * At most one prefix is removed, matched case-insensitively, and the rest keeps its case:
 * "field_Date" becomes "Date", while "FIELD_VAR_X" becomes "VAR_X".
 */
fun String.normalize() =
        when {
            startsWith(FIELD_PREFIX, true) -> drop(FIELD_PREFIX.length)
            startsWith(VARIABLE_PREFIX, true) -> drop(VARIABLE_PREFIX.length)
            else -> this
        }
