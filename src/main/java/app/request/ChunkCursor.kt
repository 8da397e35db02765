/*
 * Adapts a delivered chunk of a chunked result to the client's ChunkedList.Chunk, adding its
 * number and a way to fetch the next one.
 */
package app.request

import app.codec.ChunkedReadOnlyList
import app.codec.Volume
import io.renbeza.client.ChunkedList

/**
 * The chunk a chunked result was delivered in, as a [ChunkedList.Chunk]; a [ChunkProcessor] takes
 * it to request the chunk after it.
 */
open class ChunkCursor(chunk: ChunkedReadOnlyList.Chunk) : ChunkedReadOnlyList.Chunk(chunk), ChunkedList.Chunk {

    /** The number of this chunk in its series. */
    val index: Int get() = chunk

    /** The chunk that follows this one, read at [volume]. */
    fun chunk(volume: Volume?): ChunkedReadOnlyList.Chunk = next(volume)

    /**
     * Chunks are ordered by their number alone.
     */
    override fun compareTo(other: ChunkedList.Chunk) = chunk.compareTo(other.chunk)
}
