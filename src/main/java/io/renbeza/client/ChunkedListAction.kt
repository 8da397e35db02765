package io.renbeza.client

import io.renbeza.client.ChunkedList.Chunk
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import app.request.invokeByName
import app.request.ChunkedResultList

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
        val offset = chunk?.start ?: 0
        for ((i, item) in list.withIndex()) {
            if (!action(item, i == list.size - 1, chunk, offset + i)) return true
        }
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
