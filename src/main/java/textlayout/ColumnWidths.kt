package textlayout

object ColumnWidths {

    const val DEFAULT_WIDTH = 24

    /** pad columns to a shared height, returning that height */
    fun <C: Collection<TextCell?>> maxWidth(collection: C): Int {
        // make columns equal height
        val rowHeight = TextUtils2.equalizeWidths(collection) // also pad columns with blank text lines

        return rowHeight
    }
}
