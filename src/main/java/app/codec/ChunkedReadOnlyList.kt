package app.codec

import java.util.Objects

/**
 * A read-only [List] of [items] that belong to a single [chunk].
 */
class ChunkedReadOnlyList<T>(
    val items: List<T>,
    val chunk: Chunk
) : List<T> {

    init {
        // Compares items.size with size, which returns items.size, so this check always passes.
        require(items.size <= this@ChunkedReadOnlyList.size) {
            "${items.size} > ${this@ChunkedReadOnlyList.size}"
        }
    }

    override val size: Int get() = items.size
    override fun contains(element: T): Boolean = items.contains(element)
    override fun containsAll(elements: Collection<T>): Boolean = items.containsAll(elements)
    override fun get(index: Int): T = items[index]
    override fun indexOf(element: T): Int = items.indexOf(element)
    override fun isEmpty(): Boolean = items.isEmpty()
    override fun iterator(): Iterator<T> = items.iterator()

    override fun lastIndexOf(element: T): Int = items.lastIndexOf(element)
    override fun listIterator(): ListIterator<T> = items.listIterator()
    override fun listIterator(index: Int): ListIterator<T> = items.listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int): List<T> = items.subList(fromIndex, toIndex)

    /**
     * Two lists are equal only if both chunk and items match, so a plain List with the same items
     * is never equal to this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ChunkedReadOnlyList<*>) return false
        if (this === other) return true
        return chunk == other.chunk && items == other.items
    }

    /**
     * Uses the same fields as equals, so equal lists share a hash code.
     */
    override fun hashCode(): Int = Objects.hash(items, chunk)

    override fun toString(): String = "$chunk=$items"

    /**
     * Value type that describes a "chunk" for [ChunkedReadOnlyList]
     *
     * @property chunk the index of the chunk
     * @property start the first element included in this chunk (inclusively)
     * @property rawEnd the end as it was given, null if it is not known
     * @property end the first element **after this chunk** (exclusively); [start] if no end was given
     * @property capped true if the series was capped; a capped chunk is always [last]
     * @property last true if this chunk represents the final part of a series
     *
     * @throws IllegalArgumentException if [start] is greater than [end]
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open class Chunk(
        val chunk: Int,
        val start: Int,
        end: Int?,
        val capped: Boolean,
        last: Boolean,
        val volume: Volume? = null,
        val increasing: Boolean = true
    ) {

        /**
         * Copies through rawEnd rather than end, so an unknown end stays unknown in the copy.
         */
        constructor(
            chunk: Chunk
        ) : this(
            chunk.chunk, chunk.start, chunk.rawEnd, chunk.capped, chunk.last, chunk.volume, chunk.increasing
        )

        val rawEnd: Int? = end
        /**
         * With no end given, end falls back to start, so size is 0 until an end is known.
         */
        val end: Int = end ?: start
        /**
         * Forcing last on when capped keeps a capped chunk the final one, as documented.
         */
        val last = last || capped

        init {
            // Checked against the resolved end, so a null end always passes, since end then equals
            // start.
            require(start <= this.end) { "$start > $rawEnd" }
        }

        val size: Int get() = end - start

        /**
         * Decreasing series give a negative index, e.g. chunk 3 gives -3.
         */
        val signedIndex: Int get() = if (increasing) chunk else -chunk

        /**
         * The chunk's part in a task name: its signed index, so chunk 3 of a decreasing series
         * is labelled "-3".
         */
        fun label(): String = signedIndex.toString()

        /**
         * A last chunk returns itself, so stepping past the end of a series repeats the final
         * chunk.
         */
        open fun next(volume: Volume? = null): Chunk = if (last) this else Chunk(
            chunk = chunk + 1,
            start = end,
            end = null,
            capped = capped,
            last = false,
            volume = volume ?: this.volume,
            increasing = increasing
        )

        override fun equals(other: Any?): Boolean {
            if (other !is Chunk) return false
            if (this === other) return true
            // Volume is not compared, so chunks differing only in volume count as equal.
            return chunk == other.chunk && start == other.start && end == other.end &&
                last == other.last && capped == other.capped && increasing == other.increasing
        }

        /**
         * Hashes a subset of the fields equals compares, so equal chunks still hash alike.
         */
        override fun hashCode(): Int = Objects.hash(chunk, start, end, capped, last)

        /**
         * Example: chunk 2 with start 0, no end and not last renders as "(2=[0,?[)".
         */
        override fun toString(): String {
            val i = chunk
            val s = start
            val e = rawEnd ?: "?"
            val l = if (capped) "*[" else if (last) "]" else "["
            val a = if (s == 0) "[" else "]"
            return "($i=$a$s,$e$l)"
        }
    }
}
