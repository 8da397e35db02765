package io.renbeza.client

import io.renbeza.client.ChunkedList.Chunk
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import app.request.invokeByName

/**
 * A [ChunkedListAction] is a special subtype of [io.renbeza.client.Action] which produce 0-n entities while
 * processing 0-n chunks on behave of a request.
 *
 * @param T the type of the entity of which a chunked list is to be produced.
 */
@Compatibility(note = "(capped) List<T>", version = "1.4.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED)
abstract class ChunkedListAction<T> : Action<List<T>>, RequestHandler {

    /** The entities collected so far, or null if none are being collected. */
    var results: ArrayList<T>? = null

    /** The last chunk received, or null if none. */
    var chunk: Chunk? = null
        /**
         * Only onSuccess updates it, and it is cleared once the result has been delivered.
         */
        private set

    private var requestCode: Long? = null

    /** The number of entities collected so far. */
    val size: Int
        get() = results?.size ?: 0

    /**
     * Invoked when the request has a known code and may be used to keep track of its progression.
     */
    override fun onRequest(request: Request) {
        // Kept only so toString can identify the request.
        this.requestCode = request.requestCode
    }

    /**
     * Notifies this action that a request failed.
     */
    override fun onFailure(
        manager: Manager<*>,
        request: Request,
        failure: Failure
    ) {
        // super<Action> picks Action's implementation. Entities collected before the failure stay
        // in results.
        super<Action>.onFailure(manager, request, failure)
    }

    /**
     * Invoked to report a result event.
     */
    abstract fun onResult(request: Request, result: ChunkedList<T>)

    /**
     * Invoked to report a chunk event.
     *
     * @param size the number of entities collected so far.
     * @param chunk the chunk that has been collected.
     * @return true to continue collecting chunks, false to cancel.
     */
    open fun onChunk(size: Int, chunk: Chunk?): Boolean =
        onChunkLegacy(size, chunk)

    @Deprecated(
        message = "As of 1.4.0, use ChunkedListAction.onChunk",
        replaceWith = ReplaceWith("onChunk")
    )
    /**
     * Defaults to true, so unless overridden every chunk is collected.
     */
    open fun onChunkLegacy(size: Int, chunk: Chunk?): Boolean =
        true

    /**
     * Notifies this action that a request has succeeded, collecting the entities of each chunk
     * before delivering them as a single result.
     */
    final override fun onSuccess(request: Request, result: List<T>) {
        // Created on the first chunk, sized from it, and kept across later onSuccess calls until
        // the result is delivered.
        if (results == null) {
            results = ArrayList(result.size)
        }

        var cancel = false
        // The request must implement Chunkable, or the cast throws. Every entity is added before
        // onChunk is asked.
        if ((request as Chunkable).processChunks(result) { c, more, chunk, index ->
                results?.add(c)

                // remember the chunk and ask onChunk whether to go on, unless it is the last one
                if (more) {
                    this.chunk = chunk

                    if (chunk != null && !chunk.last) {
                        val proceed = onChunk(size, chunk)
                        // Remembers a refusal from onChunk so the delivered list is marked capped.
                        cancel = !proceed
                        proceed
                    } else {
                        false
                    }
                } else {
                    true
                }
            }
        ) {
            // the result is capped if cancelled or if the chunk says so
            onResult(
                request,
                results.asChunked(
                    request,
                    chunk = chunk,
                    capped = cancel || chunk?.capped == true
                )
            )
            // Cleared so a later onSuccess starts a fresh list and chunk instead of appending to
            // the delivered one.
            results = null
            chunk = null
        }
    }

    /**
     * Shows the request code and the number of entities collected so far.
     */
    override fun toString(): String =
        invokeByName("ChunkedListAction", requestCode, "size: $size")

}
