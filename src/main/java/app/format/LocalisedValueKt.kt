/*
 * Destructuring and putAll helpers for LocalisedFields values.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

import app.format.LocalisedFields.LocalisedValue

operator fun LocalisedValue.component1() = name

operator fun LocalisedValue.component2() = displayValue

/**
 * Member functions win over extensions, so this call reaches the member putAll rather than
 * recursing.
 */
fun LocalisedFields.putAll(data: Map<String?, LocalisedValue?>) {
    putAll(data)
}
