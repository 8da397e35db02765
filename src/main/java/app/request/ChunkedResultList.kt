/*
 * Wraps a request's result list so it acts both as a plain List and as a chunked result carrying a
 * request key and chunk position. The nested factory builds instances from raw collections:
 * wrapFor rewraps them under a chunkable's key, createSlice derives chunk bounds, and ofValidated
 * checks a list against the key's chunk. Every structured output (CSV, JSON, bundle, addTo) goes
 * through withFields, which writes list, requestId, requestCode and chunk into a builder. Equality
 * and hashing look only at the wrapped elements, so chunk position never affects equals.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.codec.ChunkedReadOnlyList
import app.codec.TaskKey
import app.codec.Volume
import io.renbeza.client.Chunkable
import io.renbeza.client.ChunkedList
import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Request
import java.util.Objects

/**
 * Read-only list implementing [List] and [ChunkedList] at the same time, wrapping [list] without copying it.
 *
 * @property requestKey Key holding the request name and the chunk of this list.
 * @property requestCode Code of the request, if any.
 * @property list The underlying list of this instance.
 */
class ChunkedResultList<T>(
    val requestKey: TaskKey,
    override val requestCode: Long?,
    val list: List<T>
) : ChunkedList<T>, List<T> by list, Cache {

    /**
     * Read from the key's name once, when the instance is built.
     */
    override val requestId: String = requestKey.name

    private class WrappedChunk(chunk: ChunkedReadOnlyList.Chunk) :
        ChunkCursor(chunk) {

        override fun compareTo(other: ChunkedList.Chunk) = chunk.compareTo(other.chunk)

        /**
         * When the parent cursor returns this same object, no new wrapper is allocated; any other
         * result is wrapped again, so stepping always yields a WrappedChunk.
         */
        override fun next(volume: Volume?): WrappedChunk {
            val next = super.next(volume)
            return if (next === this) this
            else WrappedChunk(next)
        }
    }

    /**
     * Null when the key has no chunk; under PUBLICATION, concurrent first reads may each build a
     * wrapper, but all of them see the first one published.
     */
    override val chunk: ChunkedList.Chunk? by lazy(LazyThreadSafetyMode.PUBLICATION) { requestKey.chunk?.let { WrappedChunk(it) } }

    override val size get() = list.size

    /**
     * Matches equals, which always compares only the elements.
     */
    override fun hashCode() = list.hashCode()

    override fun toString() = FACTORY.describeChunk(this)

    /**
     * Always lenient, so two lists with equal elements are equal even when their chunks differ.
     */
    override fun equals(other: Any?) = matchesLenient(other, true)

    /**
     * Strict mode compares chunks only when other is also a ChunkedList; against a plain
     * ArrayList, both modes compare elements only.
     */
    fun matchesLenient(other: Any?, lenient: Boolean): Boolean {
        return when {
            other !is List<*> -> false
            this === other -> true
            lenient || other !is ChunkedList<*> -> list == other
            else -> chunk == other.chunk && list == other
        }
    }

    override fun <R> addTo(builder: BaseOutput<R>, index: Int?) = FACTORY.withFields(builder, this)

    /**
     * Empty counts as immutable; otherwise, when the first element is not an Output, the list
     * counts as immutable without the rest being checked. For example, [1, mutableOutput] yields
     * true.
     */
    override fun immutable(): Boolean {
        return when (list.size) {
            0 -> true
            1 -> list[0].let { it !is Output || it.immutable() }
            else -> list[0] !is Output || list.none { it is Output && !it.immutable() }
        }
    }

    /**
     * The unchecked casts hold because each factory method returns the type that matches its
     * OutputTypes case; unknown types go to OutputFallback.
     */
    override fun <R : Any?> toOutput(type: OutputType<R>, index: Int?, logLevel: Int?, tag: String?): R {
        @Suppress("unchecked_cast")
        return when (type.delegate()) {
            OutputTypes.STRING -> FACTORY.describeChunk(this) as R
            OutputTypes.SHORT_STRING -> FACTORY.stringOfList(this) as R
            OutputTypes.CSV -> FACTORY.toChunkString(this, type as OutputType<String>, index) as R
            OutputTypes.JSON -> FACTORY.toTextOutput(this, type as OutputType<String>) as R
            OutputTypes.BUNDLE -> FACTORY.toBundle(this, type as OutputType<PersistableBundle>) as R
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    class ChunkedListFactory {

        /**
         * A null collection becomes an empty ArrayList, and a non-List collection is copied. An
         * existing wrapper is returned unchanged when its chunk matches the key's chunk, even if
         * its requestCode differs. Otherwise the same backing list is rewrapped under the key with
         * the wrapper's own chunk. Example: a plain 3-element list under a chunkless key gets
         * Chunk(0, 0, 3, capped=false, last=true).
         */
        fun <T> wrapFor(chunkable: ChunkProcessor<*>, collection: Collection<T>?): List<T> {
            val key = chunkable.requestId
            val code = chunkable.requestCode
            val list = collection as? List<T> ?: when (collection) {
                null -> ArrayList(0)
                else -> ArrayList(collection)
            }

            return when (list) {
                is ChunkedResultList -> {
                    return if (key.chunk == list.requestKey.chunk) list
                    else {
                        val withChunk = key.withChunk(list.requestKey.chunk)
                        ChunkedResultList(withChunk, code, list.list)
                    }
                }
                is ChunkedReadOnlyList -> {
                    val withChunk = key.withChunk(list.chunk)
                    ChunkedResultList(withChunk, code, list.items)
                }
                else -> {
                    // a plain list is only wrapped while the key carries no chunk yet
                    if (key.chunk != null) list
                    else {
                        val withChunk = key.withChunk(
                            ChunkedReadOnlyList.Chunk(
                                0,
                                0,
                                list.size,
                                capped = false,
                                last = true
                            )
                        )
                        ChunkedResultList(withChunk, code, list)
                    }
                }
            }
        }

        fun <T> createSlice(
            chunkable: Chunkable, collection: Collection<T>?,
            start: ChunkedList.Chunk? = null,
            end: ChunkedList.Chunk? = null,
            capped: Boolean = false
        ): ChunkedResultList<T> {

            val processor = chunkable as ChunkProcessor<*>
            // An explicit end chunk wins over the key's own chunk.
            val chunk = end ?: processor.requestId.chunk as? ChunkedList.Chunk

            val startIndex = start?.start ?: 0

            val vol = chunk?.chunk ?: 0
            // Without a chunk, the end is size plus start: 5 items with start.start = 10 give
            // endIndex 15.
            val endIndex = chunk?.end ?: ((collection?.size ?: 0) + startIndex)
            val cap = if (chunk?.capped == true) true else capped
            // A slice with no chunk counts as the last one.
            val last = chunk == null || chunk.last

            val result = ChunkedReadOnlyList.Chunk(vol, startIndex, endIndex, cap, last)
            val key = processor.requestId.withChunk(result)
            val code = processor.requestCode

            // A List is reused without copying; other collections are copied, and null becomes
            // empty.
            val list =
                if (collection is List<*>) collection as List<T> else collection?.toList()
                    ?: emptyList()
            return ChunkedResultList(key, code, list)
        }

        /**
         * An existing wrapper is returned as is, keeping its own key instead of the chunkable's.
         */
        fun <T> ofValidated(chunkable: Chunkable, list: List<T>): ChunkedResultList<T> {
            if (list is ChunkedResultList) return list

            val processor = chunkable as ChunkProcessor<*>
            val key = processor.requestId
            val chunk = key.chunk
            // raiseFailureException does not return, which lets chunk be used as non-null below.
            if (chunk == null)
                ClientFailure(code = 320, detailedCode = 1220, message = "!$chunkable")
                    .raiseFailureException(chunkable as? Request)

            // Example: 12 items against chunk.end 10 fail with detailedCode 1230 and the message
            // "12 > 10".
            if (list.size > chunk.end)
                ClientFailure(code = 320, detailedCode = 1230, message = "${list.size} > ${chunk.end}")
                    .raiseFailureException(chunkable as? Request)

            return ChunkedResultList(key, processor.requestCode, list)
        }

        /**
         * Formats as "<chunk>=<items>", giving "null=[...]" when the key has no chunk.
         */
        fun describeChunk(list: ChunkedResultList<*>): String {
            val chunk = list.requestKey.chunk
            val items = list.list
            return "$chunk=$items"
        }

        fun stringOfList(list: ChunkedResultList<*>) = list.list.toString()

        fun toBundle(list: ChunkedResultList<*>, type: OutputType<PersistableBundle>): PersistableBundle {
            return withFields(BundleOutput(type), list, null).build()
        }

        fun toChunkString(list: ChunkedResultList<*>, type: OutputType<String>, index: Int?): String {
            return withFields(CsvOutputType(type, index), list, index).build()
        }

        fun toTextOutput(list: ChunkedResultList<*>, type: OutputType<String>): String {
            return withFields(JsonOutputType(type), list, null).build()
        }

        /**
         * Writes the wrapped chunk rather than the key's raw chunk.
         */
        fun <T> withFields(builder: BaseOutput<T>, list: ChunkedResultList<*>, index: Int? = null): BaseOutput<T> {
            return builder
                .put("list", list.list)
                .put("requestId", list.requestId)
                .put("requestCode", list.requestCode)
                .put("chunk", list.chunk)
        }

    }

    companion object {
        /**
         * Holds no state, so every instance shares this one factory.
         */
        val FACTORY = ChunkedListFactory()
    }

}
