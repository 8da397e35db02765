/*
 * Extension shorthands that pass their receiver, type name and values straight to
 * ObjectFormatter.format; they differ only in how the values are given (an array, a leading value
 * plus varargs, or plain varargs).
 */
package app.timing

/**
 * toString and log helpers over [ObjectFormatter]: "Type[value, value]", the type name defaulting
 * to the receiver's simple class name.
 */
fun Any?.formatObject(typeName: String? = null, params: Array<out Any?> = emptyArray(), multiline: Boolean = false): String =
    ObjectFormatter.format(this, typeName, params, multiline)

/**
 * first and rest are spread into one array, so x.formatObject("T", 1, 2) gives "T[1, 2]".
 */
fun Any?.formatObject(typeName: String?, first: Any?, vararg rest: Any?): String =
    ObjectFormatter.format(this, typeName, arrayOf(first, *rest))

/**
 * The field values are printed in the order given.
 */
fun Any?.formatFields(typeName: String?, fields: Array<out Any?>, multiline: Boolean = false): String =
    ObjectFormatter.format(this, typeName, fields, multiline)

/**
 * With no type name the receiver supplies the name: its text if it is a CharSequence, otherwise
 * its class's simple name.
 */
fun Any?.formatFields(vararg fields: Any?): String = ObjectFormatter.format(this, null, fields)

/**
 * Gives the same output as formatFields with varargs.
 */
fun Any?.toStringFormat(vararg values: Any?): String = ObjectFormatter.format(this, null, values)

/**
 * With no values this gives the bare "Name[]".
 */
fun Any?.toLogString(): String = ObjectFormatter.format(this)

fun Any?.toLogString(typeName: String?, vararg values: Any?): String = ObjectFormatter.format(this, typeName, values)

/**
 * Gives the same output as toLogString with a type name.
 */
fun Any?.describeObject(typeName: String?, vararg values: Any?): String = ObjectFormatter.format(this, typeName, values)

/**
 * The short form leaves out the values that are null.
 */
fun Any?.toStringObject(typeName: String?, values: Array<out Any?>, short: Boolean = false): String =
    ObjectFormatter.format(this, typeName, if (short) values.filterNotNull().toTypedArray() else values)

/**
 * "name[values]", or null when no name is available.
 */
fun formatWithUnavailable(name: String?, typeName: String?, values: Array<out Any?>): String? =
    name?.let { ObjectFormatter.format(null, typeName ?: it, values) }
