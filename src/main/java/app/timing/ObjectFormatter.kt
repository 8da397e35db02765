/*
 * Every overload ends in the first format. That format picks a name, turns each value into text
 * and joins them inside brackets on one line or on several.
 */
package app.timing

/**
 * Formats an object for logs and toString as its type name and the given values, for example
 * "Batch[12, 2024-01-02, DKK]"; multiline puts each value on its own line. Without a type name a
 * text source is the name, any other source its class's simple name.
 */
object ObjectFormatter {

    /**
     * The name is taken in this order: typeName, a text source, the class's simple name, the full
     * class name when the simple one is empty (as for anonymous classes), and finally "null" for a
     * null source.
     */
    @JvmStatic
    @JvmOverloads
    fun format(source: Any?, typeName: String? = null, params: Array<out Any?> = emptyArray(), multiline: Boolean = false): String {
        // A text source (a name built by the caller) stands for the type name.
        val name = typeName ?: (source as? CharSequence)?.toString() ?: source?.javaClass?.simpleName?.takeIf { it.isNotEmpty() } ?: source?.javaClass?.name ?: "null"
        // An empty value list still gives brackets: a string source "Batch" with no params gives
        // "Batch[]".
        if (params.isEmpty()) return "$name[]"
        // Object arrays show their elements, such as [1, 2], rather than an identity string. Other
        // values use toString, and a null value becomes "null".
        val values = params.map { if (it is Array<*>) it.contentToString() else it.toString() }
        // In the multiline form the values 1 and 2 give "T[", then each value on its own line
        // indented by two spaces with a comma between, then "]" on a line of its own.
        return if (multiline) values.joinToString(",\n  ", "$name[\n  ", "\n]")
        else values.joinToString(", ", "$name[", "]")
    }

    @JvmStatic
    @JvmOverloads
    fun format(source: Any?, args: Array<out Any?>, multiline: Boolean = false): String =
        format(source, null, args, multiline)

    @JvmStatic
    fun format(source: Any?, first: Any?, vararg rest: Any?): String =
        format(source, null, arrayOf(first, *rest))

    @JvmStatic
    fun describe(source: Any?, args: Array<out Any?>): String = format(source, null, args)
}
