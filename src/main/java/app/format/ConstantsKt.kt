/*
 * Shared receipt constants: the not-available marker and column presence modes.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

const val NOT_AVAILABLE = "N/A"

const val MODE_NONE = 0

const val MODE_SINGLE = 1

const val MODE_MULTIPLE = 2
