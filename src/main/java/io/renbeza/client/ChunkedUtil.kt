/*
 * chunk finds the slice a value belongs to. processChunks walks one slice's items and, once all of
 * them are accepted and more slices remain, hands the slice to the Chunkable to fetch the next
 * one. asChunked wraps gathered items back into a ChunkedList through ChunkedResultList's factory,
 * which needs the request to be a Chunkable. The top-level extensions only forward to these.
 */
package io.renbeza.client

import app.request.ChunkedResultList

/**
 * Chunk helpers: the chunk a result came in, walking the items of a chunked result and asking for
 * the next chunk, and wrapping collected items as one [ChunkedList].
 */
object ChunkedUtil {

    /**
     * The chunk of [value]: a [ChunkedList]'s chunk, a chunk itself, or null for anything else.
     */
    @JvmStatic
    fun chunk(value: Any?): ChunkedList.Chunk? = when (value) {
        is ChunkedList<*> -> value.chunk
        is ChunkedList.Chunk -> value
        else -> null
    }

    /**
     * Hands each item of [list] to [action] with whether it is the list's last item, the list's
     * chunk and the item's index in the whole series. [action] returns false to stop.
     *
     * @return true when the items are done: [action] stopped, or the chunk is the last (or there is
     * none); false when [chunkable] was asked for the next chunk, whose items come later.
     */
    @JvmStatic
    fun <T> processChunks(chunkable: Chunkable, list: List<T>, action: (item: T, last: Boolean, chunk: ChunkedList.Chunk?, index: Int) -> Boolean): Boolean {
        val chunk = chunk(list)
        // Indices continue across slices: in a chunk starting at 50, the third item gets index 52,
        // while a plain list starts at 0.
        val offset = chunk?.start ?: 0
        for ((i, item) in list.withIndex()) {
            // last marks the end of this list only, not of the whole series.
            if (!action(item, i == list.size - 1, chunk, offset + i)) return true
        }
        // A plain list, or the final slice, needs no further request.
        if (chunk == null || chunk.last) return true
        // a next chunk that cannot be requested leaves the items gathered so far as the result
        return !chunkable.processChunk(chunk)
    }

    /**
     * [items] as one [ChunkedList] of [request], ending with [chunk] (the request's own chunk when
     * null), [capped] when the series was cut short.
     */
    @JvmStatic
    fun <T> asChunked(items: Collection<T>?, request: Request, chunk: ChunkedList.Chunk? = null, capped: Boolean = false): ChunkedList<T> =
        ChunkedResultList.FACTORY.createSlice(request as Chunkable, items, end = chunk, capped = capped)
}

/** The chunk this list came in, or null. */
fun List<*>?.chunk(): ChunkedList.Chunk? = ChunkedUtil.chunk(this)

/** @see ChunkedUtil.processChunks */
fun <T> Chunkable.processChunks(list: List<T>, action: (item: T, last: Boolean, chunk: ChunkedList.Chunk?, index: Int) -> Boolean): Boolean =
    ChunkedUtil.processChunks(this, list, action)

/** @see ChunkedUtil.asChunked */
fun <T> Collection<T>?.asChunked(request: Request, chunk: ChunkedList.Chunk? = null, capped: Boolean = false): ChunkedList<T> =
    ChunkedUtil.asChunked(this, request, chunk, capped)
