/*
 * Checks and processes one chunk of a chunked request, and checks chunked responses against the
 * chunk this processor expects. processRequest locks the instance and tries disposal, cursor type,
 * chunk match and canProcess in turn. It either stores the attempt time and returns
 * processChunk2's result, or returns a ClientFailure and stores a negative time. matchesChunk
 * rejects every cursor while that time is negative, so after one failure later chunks fail until a
 * positive or null time is stored.
 */
package app.request

import android.os.Parcelable
import android.util.Log
import app.codec.ChunkedReadOnlyList
import app.codec.ChunkedReadOnlyList.Chunk
import app.codec.TaskKey
import app.timing.Disposable2
import io.renbeza.client.Chunkable
import io.renbeza.client.ChunkedList
import io.renbeza.client.Request
import io.renbeza.client.Tier
import kotlin.math.sign

/**
 * invalidStateCode is the detailed code reported when canProcess rejects a request.
 */
abstract class ChunkProcessor<C>(val invalidStateCode: Int) : Chunkable, Disposable2 {

    /**
     * Null before any attempt, positive after a success or a last chunk, negative after a failure.
     */
    @JvmField
    var processAttemptTime: Long? = null

    val chunked: Boolean
        get() = requestId.chunk != null

    val processChunkAttempted: Long?
        get() = synchronized(this) { processAttemptTime }

    abstract val requestId: TaskKey

    abstract val chunkInfo: Chunk?

    abstract fun canProcess(request: Request): Boolean

    open fun onReset() {}

    abstract fun processChunk2(requestId: TaskKey, current: ChunkCursor): C

    /**
     * Example: with no chunkInfo only cursor index 0 matches; with chunkInfo chunk 2 starting at
     * 40 the cursor needs index 2 and start 40.
     */
    open fun matchesChunk(current: ChunkCursor): Boolean {
        val chunkInfo = chunkInfo
        val processChunkAttempted = processChunkAttempted
        return (processChunkAttempted == null
                || processChunkAttempted >= 0L) && (chunkInfo == null
                && current.index == 0 || chunkInfo != null
                && chunkInfo.chunk == current.index && chunkInfo.start == current.start)
    }

    /**
     * A response must continue where the expected chunk ends: chunkInfo chunk 1 ending at 50
     * accepts response chunk 1 starting at 50.
     */
    fun matchesResponse(response: Chunk): Boolean {
        val chunkInfo = chunkInfo
        return chunkInfo != null
                && chunkInfo.chunk == response.chunk && chunkInfo.end == response.start ||
                chunkInfo == null && response.chunk == 0
    }

    // A negative time marks a failed attempt; the stored time is only replaced when unset or when the sign changes.
    fun setProcessAttemptTime(time: Long?) {
        val current = processAttemptTime
        // Example: stored 1000 and new 2000 keeps 1000; new -2000 replaces it; a later -3000 keeps
        // -2000.
        if (current == null || current.sign != time?.sign) {
            processAttemptTime = time
        }
    }

    fun processRequest(request: Request?, chunk: ChunkedList.Chunk): Pair<C?, ClientFailure?> {
        synchronized(this) {
            val clientRequest = request as? ClientRequest
            // Each rejection gives a result code and detailed code pair that falls through to the
            // failure return below; a null request or a disposed processor gives 330/113.
            val (resultCode, requestCode) = if (!disposed && request != null) {
                if(chunk !is ChunkCursor) {
                    320 to 1200
                } else if (!matchesChunk(chunk)) {
                    320 to when(this) {
                        is RequestCallback<*> -> 1215
                        else -> 1210
                    }
                } else if(!canProcess(request)) {
                    310 to invalidStateCode
                }
                else {
                    // A last cursor records success and returns neither result nor failure,
                    // without calling processChunk2.
                    if (chunk.last) {
                        setProcessAttemptTime(System.currentTimeMillis())
                        return Pair(null, null)
                    } else {
                        // A thrown exception is logged and kept as the result so it differs from
                        // null: null gives 310/114, a Throwable 310/115.
                        val result: Any? = try {
                            processChunk2(requestId, chunk)
                        } catch (e: Throwable) {
                            clientRequest?.log?.logFormattedAt(Log.ERROR, e, "Unexpected chunkable exception: %s -> %s", e, clientRequest)
                            e
                        }
                        if (result == null) {
                            310 to 114
                        } else if (result !is Throwable) {
                            setProcessAttemptTime(System.currentTimeMillis())
                            @Suppress("UNCHECKED_CAST")
                            return Pair(result as C, null)
                        } else {
                            310 to 115
                        }
                    }
                }
            }
            else {
                330 to 113
            }

            val processAttemptTimeBefore = processAttemptTime
            // The earlier time is kept for the message before this negative time makes
            // matchesChunk refuse later cursors.
            setProcessAttemptTime(-System.currentTimeMillis())
            val messageEx = "!chunk: $chunk ~= ${chunkInfo} - $processAttemptTimeBefore - $this"
            return Pair(null, ClientFailure(requestId = clientRequest?.effectiveRequestId()?.name, code = resultCode, detailedCode = requestCode, severity = 70, message = messageEx))
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> prepare(data: T, chunkable: Boolean): Pair<Any?, ClientFailure?> =
        if (data is ChunkedReadOnlyList<*>) {
            if(!chunkable) {
                // Without chunking only the items go on and the chunk metadata is dropped.
                data.items to null
            }
            else {
                // On a mismatch the raw data is still returned, paired with a 470/5001 remote
                // failure.
                if (matchesResponse(data.chunk))
                    ChunkedResultList.FACTORY.wrapFor(
                        this,
                        data as ChunkedReadOnlyList<Parcelable>
                    ) to null else data to ClientFailure(
                    code = 470,
                    detailedCode = 5001,
                    origin = Tier.REMOTE,
                    message = "${data.chunk} != $this"
                )
            }
        }
        else {
            data to null
        }

    abstract val requestCode: Long?
}
