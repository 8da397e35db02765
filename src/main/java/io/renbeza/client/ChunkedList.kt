package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp

/**
 * A chunked list models a slice into a virtual list that support chunks to be retrieved through
 * multiple requests.
 */
@Compatibility(note = "(capped) List<T>", version = "1.4.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED)
interface ChunkedList<T> : List<T>, Output {

    /** The request code from which this list was produced. */
    val requestCode: Long?

    /** The request id from which this list was produced. */
    val requestId: String?

    /** Delivers the chunk information. */
    val chunk: Chunk?

    /** Models chunk information. */
    interface Chunk : Comparable<Chunk> {

        /** The number of this chunk. */
        val chunk: Int

        /** The 0 incl. based start index into the virtual list. */
        val start: Int

        /** The 0 incl. based end index into the virtual list. */
        val end: Int

        /** The size of this chunk, which is identical to the size of this list implementation. */
        val size: Int

        /** True if this chunk represents the last chunk in the virtual list, false if not. */
        val last: Boolean

        /**
         * Indicates that the chunk flow was interrupted in some early sense and the total size
         * could not be pre-computed.
         */
        val capped: Boolean
    }

    /**
     * Re-declared without a body, so every chunked list must implement it even if Output supplies
     * a default.
     */
    override fun <T> toOutput(
        type: OutputType<T>,
        index: Int?,
        logLevel: Int?,
        tag: String?
    ): T

    /**
     * Re-declared without a body, so implementers must state their own mutability.
     */
    override fun immutable(): Boolean
}
