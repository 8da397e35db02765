/*
 * Waits for a typed response to a Request2, tracks its expiry, and hands each outcome to a
 * callback lambda. attachMessage stores the arriving protocol message and restarts the chunk
 * clock. complete is where chunk processing and the accept, invoke and fail paths end: it judges
 * the response under the object's lock, records a statistic on the request, calls the lambda, and
 * may release the callback. Stateful callbacks keep the first clean value and pass it to onStore
 * when flushValue runs.
 */
package app.request

import app.codec.ChunkedReadOnlyList
import app.codec.ProtocolMessage
import app.codec.TaskKey
import app.timing.formatFields
import io.renbeza.client.Action
import io.renbeza.client.ChunkedList
import io.renbeza.client.Request
import io.renbeza.client.RequestState
import io.renbeza.client.Tier

/**
 * The lambda receives this callback, the request, the attached message, the typed value, the
 * TaskKey id, any failure and a no-more-processing flag. A result of 1 makes complete return true,
 * and bit 2 forces a release.
 */
open class RequestCallback<T: Any>(private val type: Class<out T>,
                                       private val responseCode: Int,
                                       private val stateful: Boolean = false,
                                       val timeout: Long,
                                       request: Request2,
                                       chunk: ChunkedList.Chunk? = null,
                                       val callback: (RequestCallback<T>, Request, ProtocolMessage?, T?, TaskKey?, Any?, Boolean) -> Int): ChunkProcessor<TaskKey?>(251), Action.ChunkableCallback<T>
{
    private var message: ProtocolMessage? = null
    private var value: T? = null
    private var lastChunkTime: Long? = null
    private var responseTime: Long? = null
    private var closed = false
    private var request: Request2? = request
    /**
     * The manager is captured only for stateful callbacks, and flushValue clears it.
     */
    private var manager: RequestManager<*>? = if (stateful) request.manager else null
    private val createdAt: Long = System.currentTimeMillis()
    final override val requestCode: Long? = request.requestCode
    final override var requestId: TaskKey
        private set

    init {
        // A ChunkCursor chunk is folded into the request id with withChunk. Any other chunk, or
        // none, keeps the request's own id.
        requestId = (chunk as? ChunkCursor)?.run(request.requestId::withChunk) ?: request.requestId
    }

    final override val chunkInfo: ChunkedReadOnlyList.Chunk? get() = requestId.chunk
    final override fun responseTo(): Int = responseCode
    final override fun expires(): Long = expiry

    /**
     * Counted from the last chunk's arrival, or from creation: created at 1000 with timeout 500
     * expires at 1500, and a chunk attached at 1400 moves it to 1900.
     */
    val expiry: Long
        get() = (lastChunkTime ?: createdAt) + timeout

    final override val disposed: Boolean
        get() = synchronized(this) {
            closed || isExpiredAt()
        }

    /**
     * The comparison is strict, so a check made exactly at expiry is not expired.
     */
    fun isExpiredAt(time: Long = System.currentTimeMillis()): Boolean
        = time > expiry

    final override fun canProcess(request: Request): Boolean
        = request.state == RequestState.PROCESSING

    final override fun accept(request: Request, value: T): Boolean
        = complete(request, value, null)

    final override fun invoke(request: Request, value: T): Boolean
        = complete(request, value, null)

    final override fun abort(request: Request, detailedCode: Int, reason: String?): Boolean
        = request.abort(detailedCode, reason)

    /**
     * The cause is kept only when value is a Throwable; the reason is always its toString.
     */
    fun failWithCode(request: Request, code: Int, value: Any, source: Tier = Tier.REMOTE): Boolean
        = complete(request, null, ActionFailure(code = code, detailedCode = 175, severity = 80, origin = source, reason = value.toString(), cause = value as? Throwable))

    fun failWithReason(request: Request, value: Any): Boolean
        = complete(request, null, ActionFailure.of(value).apply {
            // raise low severities by a fixed step
            if (severity < 80) {
                // For example, severity 30 becomes 110, while 80 and above are left unchanged.
                severity = severity + 80
            }
        })

    override fun onReset() = release(false)

    /**
     * With no request attached, an error is marked for retry and raised, and a success returns
     * false.
     */
    final override fun processChunk(current: ChunkedList.Chunk): Boolean {
        val req = request
        val (result, error) = processRequest(req, current)
        return if (error != null) {
            when (req) {
                null -> {
                    error.applyRetryFlag(true)
                    error.raiseFailureException()
                }
                else -> failWithReason(req, error)
            }
        } else when (req) {
            null -> false
            else -> complete(req, result, null)
        }
    }

    /**
     * The request was aborted (with [failure] when the abort was reported as one): a callback
     * still waiting completes with that failure, otherwise it is released.
     */
    fun onAborted(request: Request2, failure: Throwable?) {
        if (failure != null && !disposed) failWithReason(request, failure) else release(false)
    }

    fun reportIfActive(request: Request2?, ex: Throwable?)
    {
        if (!disposed) {
            reportResponse(request, ex)
        }
    }

    fun reportResponse(request: Request?, ex: Throwable?)
    {
        // Only a Request2 is recorded, and its resumed state is read only while it is not
        // disposed.
        val req = request as? Request2 ?: return
        val resumed = if (!req.disposed) req.manager.client.clientManager.resumed else null
        val respStatistics = req.respStats
        val stat = CallbackRecord(responseTo(), lastChunkTime ?: createdAt, "resp", resumed, false, ex)
        respStatistics.recordStat(stat)
    }

    fun complete(request: Request, response: Any?, failure: ActionFailure?): Boolean
    {
        val req = request as? Request2
        @Suppress("UNCHECKED_CAST")
        val value = response.takeIf { it !is TaskKey } as? T
        val id = response as? TaskKey
        var wasResponded = false
        // Unless the response is a first, failure-free TaskKey id, meaning more chunks follow, the
        // callback closes here. responseTime takes the chunk time, so a second complete without a
        // new attachMessage counts as already responded.
        val (isExpired, wasDisposed, thisDisposed, requestDisposed, requestReplaced) = synchronized(this) {
            val wasDisposed = closed
            wasResponded = responseTime != null
            responseTime = lastChunkTime
            if (id == null || wasResponded || failure != null)
                closed = true
            listOf(isExpiredAt(), wasDisposed, closed, req != null && req.disposed, this.request !== req)
        }
        // The first matching check wins, and an explicit failure overrides them all: an expired
        // callback that was already closed reports disposed (122), not expired (123).
        val reported = failure ?: when {
            wasResponded -> ActionFailure(code = 310, detailedCode = 126, severity = 180, reason = "already responded: $this - $value")
            isExpired && !wasDisposed -> ActionFailure(code = 310, detailedCode = 123, severity = 80, reason = "expired: $this - $value")
            wasDisposed -> ActionFailure(code = 310, detailedCode = 122, severity = 180, reason = "disposed: $this - $value")
            requestDisposed -> ActionFailure(code = 310, detailedCode = 124, severity = 180, reason = "disposed: $req - $value")
            requestReplaced -> ActionFailure(code = 310, detailedCode = 120, severity = 180, reason = "$req != ${this.request}")
            value != null && !type.isInstance(value) -> ActionFailure(code = 310, detailedCode = 108, severity = 170, reason = "illegal callback type: $value")
            else -> null
        }
        // Only the first clean response is kept for a later onStore.
        if (stateful && !wasResponded && reported == null) {
            this.value = value
        }
        // The retry flag's return value replaces wasResponded, which feeds the lambda's last
        // argument.
        reported?.let { wasResponded = it.applyRetryFlag(if (wasResponded) true else null) }
        // A callback that was already closed before this call records no statistic.
        if (!wasDisposed) {
            reportResponse(req, reported?.asFailureException(req))
        }
        val attached = message
        val result = callback(this, request, attached, value, id, reported, wasDisposed || isExpired || attached == null || wasResponded)
        // For example, a result of 3 has bit 2 set and resets the callback, while 1 resets it only
        // under one of the other conditions.
        if (thisDisposed || isExpired || reported != null || (result != 0 && (result and 2) == 2) || attached == null) {
            this.onReset()
        }
        return if (result == 1) true else false
    }

    override fun processChunk2(requestId: TaskKey, current: ChunkCursor): TaskKey?
        = null

    // callback invoker methods

    internal fun attachMessage(message: ProtocolMessage): RequestCallback<T>
    {
        val id = requestId
        // A message for another id or chunk throws IllegalArgumentException.
        require(message.requestId == id) { "${message.requestId} != $id" }
        // The clock restarts on the first message or on a chunked id, and clearing responseTime
        // lets the next complete count as a fresh response.
        if (lastChunkTime == null || id.chunk != null) {
            lastChunkTime = System.currentTimeMillis()
            responseTime = null
        }
        this.message = message
        return this
    }

    internal fun advanceChunk(chunkedRequestId: TaskKey): TaskKey
    {
        val original = requestId
        // Only the next chunk of the same id is accepted: from no chunk it must be chunk 1, and
        // from chunk 2 it must be chunk 3.
        if (chunkedRequestId.id == original.id && chunkedRequestId.chunk?.chunk == (original.chunk?.chunk ?: 0) + 1) {
            requestId = chunkedRequestId
            return chunkedRequestId
        } else {
            throw IllegalArgumentException("$chunkedRequestId !> $original")
        }
    }

    fun requireRequest(): Request2
    {
        // This throws once release has dropped the request.
        return request ?: throw ActionFailure(code = 330, detailedCode = 90, severity = 0, reason = "!request").raiseFailure()
    }

    internal val isStateful: Boolean
        get() = stateful

    internal fun flushValue()
    {
        if (stateful) {
            val value = value
            // The manager and value are cleared before onStore, so a second flush stores nothing.
            val manager = manager.apply {
                this@RequestCallback.manager = null
                this@RequestCallback.value = null
            }
            if (manager != null && value != null) {
                onStore(manager, value)
            }
        }
    }

    internal fun release(clearValue: Boolean)
    {
        closed = true
        // The callback detaches from its request and drops the message. onReset passes false, so a
        // stateful value stays until flushValue runs.
        request?.detach(this)
        request = null
        message = null
        if (clearValue) {
            flushValue()
        }
    }

    /**
     * The default ignores the value; subclasses store it through the manager.
     */
    open fun onStore(manager: RequestManager<*>, value: T)
    {
    }

    /**
     * This adapts a six-argument lambda by dropping the TaskKey id, and it never sets a chunk.
     */
    constructor(type: Class<out T>,
                responseCode: Int,
                stateful: Boolean = false,
                timeout: Long,
                request: Request2,
                callback: (RequestCallback<T>, Request, ProtocolMessage?, T?, Any?, Boolean) -> Int): this(type, responseCode, stateful, timeout, request, null,
                    { requestCallback, response, message, value, _, failure, willProcessMore -> callback(requestCallback, response, message, value, failure, willProcessMore) })
    {
    }

    final override fun toString(): String
        = formatFields(requestCode, requestId, responseTo(), timeout, expiry, responseTime)
}
