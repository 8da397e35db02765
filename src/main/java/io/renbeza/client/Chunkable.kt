/*
 * When processChunk returns true, ChunkedUtil.processChunks takes it that the next chunk was
 * requested and that its items come later.
 */
package io.renbeza.client

/**
 * Receives the chunks of a chunked result one by one.
 */
interface Chunkable {
    fun processChunk(current: ChunkedList.Chunk): Boolean
}
