package app.codec

/**
 * Volume carried by a [ChunkedReadOnlyList.Chunk]
 */
enum class Volume {
    /**
     * Entries are ordered; any ordinal-based use depends on this sequence.
     */
    NORMAL,
    SMALL,
    LARGE;
}
