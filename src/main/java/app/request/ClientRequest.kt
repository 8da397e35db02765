/*
 * Models one client request as it passes through a request manager, holding its key, settings,
 * action info, clock stamps and three shared callback stat sets. Settings are handed over lazily:
 * the first read of options registers a non-chunked request with the manager passed at
 * construction and marks it processing. Chunk cursors produce copies of the request that share the
 * same metadata and stats, and each chunk is unwrapped and passed to manager.process. Reset drops
 * the manager, pending settings, capabilities, handler and callback, after which manager reads
 * raise failure 330/91. State changes, subscription updates, aborts and every output format all
 * read the same timing fields.
 */
package app.request

import android.content.ComponentName
import io.renbeza.client.delegate
import android.os.Handler
import android.os.PersistableBundle
import android.util.Log
import app.bundle.ClientConnector
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.Volume
import app.log2.ExtrasProvider
import app.log2.LogEntry
import app.log2.LogScope
import app.logging.TaggedLogger
import app.timing.ClockSkew
import app.timing.toStringObject
import io.renbeza.client.Action
import io.renbeza.client.Capabilities
import io.renbeza.client.ChunkedList
import io.renbeza.client.Handled
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Privilege
import io.renbeza.client.ProcessingAction
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestOptions
import io.renbeza.client.RequestState
import java.util.Date
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

/**
 * The primary constructor takes the key and the received stamp explicitly, so chunk copies can
 * reuse this request's stamps and stat objects instead of asking the manager for new ones.
 */
class ClientRequest(
    manager: RequestManager<out Action<*>>, requestId: TaskKey,
    options: RequestSettings, val info: RequestInfo<out Action<*>>,
    override var handler: Handler?, override val requestCode: Long?,
    val remoteName: ComponentName?, val obtained: ClockSkew?,
    var received: ClockSkew?, val waitStats: CallbackStatsImpl,
    val execStats: CallbackStatsImpl, val respStats: CallbackStatsImpl,
) : ChunkProcessor<ClientRequest>(250), Request, Handled, ExtrasProvider, Disposable2 {

    /**
     * Uses options.requestKey as the key, leaves received null, and fetches the wait, exec and
     * resp stats for that key from the manager.
     */
    constructor(
        manager: RequestManager<out Action<*>>, options: RequestSettings, info: RequestInfo<out Action<*>>, handler: Handler?,
        requestCode: Long?, remoteName: ComponentName?, obtained: ClockSkew?
    ) : this(
        manager,
        options.requestKey, options,
        info, handler,
        requestCode, remoteName,
        obtained, null,
        waitStats = manager.statsFor("wait", options.requestKey),
        execStats = manager.statsFor("exec", options.requestKey),
        respStats = manager.statsFor("resp", options.requestKey),
    )

    /** The request's key; a resend moves its retry count (see [attempt]). */
    @Volatile
    override var requestId: TaskKey = requestId
        /**
         * Only the attempt setter reassigns the key. It passes withRetry the difference between
         * the wanted and current retry counts: with retry 2, setting attempt to 5 passes 3, and
         * null on either side counts as 0.
         */
        private set

    /** The send attempt of this request, kept as its key's retry count. */
    var attempt: Int?
        get() = requestId.retry
        set(value) { requestId = requestId.withRetry((value ?: 0) - (requestId.retry ?: 0)) }

    /**
     * The delegate made by getOrCreateDelegate. When present, its requestId and chunkInfo take
     * precedence over this request's own.
     */
    @Volatile
    private var callback: RequestCallback<*>? = null
    /**
     * Fallback for the capabilities getter when the connector returns nothing. Every successful
     * live read refreshes it, and reset clears it.
     */
    private var cachedCapabilities: Capabilities? = manager.client.clientManager.capabilities

    /** Time at which the request was disposed. */
    @Volatile
    private var disposedAt: Long? = null
    /**
     * Null after onReset, which makes the manager getter and everything built on it raise a
     * failure.
     */
    private var attachedManager: RequestManager<out Action<*>>? = manager
    /**
     * Lazy so that it reads createdMillis, declared further down, only after construction has set
     * it.
     */
    val createdDate by lazy(LazyThreadSafetyMode.PUBLICATION) {
        Date(createdMillis)
    }

    private var processedDate: Date? = null
    /**
     * Signed: a negative time marks a rejected abort. It is read and written only under the
     * instance lock.
     */
    private var abortAttemptedDate: Date? = null
    private var callbackCode: Int? = null
    /**
     * Drives isChunkable and supplies the action type in structured output.
     */
    val chunkConfig = info.descriptor
    private var durationMillis: Long? = null
    /**
     * Set from outside this class and only reported, in the extras and in the outputs.
     */
    var durationObtain: Long? = null

    val pendingCallbacks = ConcurrentLinkedDeque<Int>()

    private val createdMillis: Long = requestId.created ?: System.currentTimeMillis()
    /**
     * Set true only by the first read of options.
     */
    private var processing = false
    override val log: TaggedLogger = manager.log
    /**
     * Holds the most recent update other than SUBSCRIBED or ACTIVE. The long string shows it only
     * in short form.
     */
    private var lastUpdate: String? = null
    private var subscribedStamp: ClockSkew? = null
    private var activated: ClockSkew? = null
    override val id: String = requestId.name
    /**
     * Consumed by optionsLazy. Reset nulls it, so a request reset before its options are read can
     * never produce them.
     */
    private var pendingOptions: RequestSettings? = options

    /**
     * On first read, a missing pendingOptions raises failure 330/90. Otherwise the value is
     * cached, so later reads succeed even after reset. The manager here is the constructor
     * argument, not the getter.
     */
    private val optionsLazy = lazy {
        (this.pendingOptions ?: ActionFailure(code = 330, detailedCode = 90, message = "!request").raiseFailureException(this))
            .also {
                // Clearing it leaves the lazy value as the only reference to the settings.
                this.pendingOptions = null
                if (!chunked) manager.addRequest(this, it)
                processing = true
            }
    }

    /**
     * Reaching a final state makes the request processed: the time and the duration since its
     * creation are kept then.
     */
    @Volatile
    override var state = RequestState.CREATED
        set(value) {
            // Only the first move into a final state records stamps, so later final-to-final
            // changes keep them. For example, created at 1000 and finished at 1450 gives a
            // duration of 450.
            if (value.final && !field.final) {
                val now = System.currentTimeMillis()
                setProcessed(now)
                setDuration(now - createdMillis)
            }
            // Assigned last so the check above compares against the previous state.
            field = value
        }

    @Suppress("UNCHECKED_CAST")
    override fun <R, T : Action<R>> action(): T = info.action as T

    override val action: Action<*> get() = info.action
    override val readOnly get() = info.descriptor.isReadOnly
    /**
     * Falls back to the creation time until a received stamp exists.
     */
    override val updated get() = received?.timestamp ?: createdMillis

    /**
     * Null until dispose. It covers the whole lifetime, whereas duration stops at the final state.
     */
    fun getDurationTotal() = disposedAt?.let { it - createdMillis }
    override fun immutable() = state.final

    /**
     * unwrapChunk raises on a failure. A null request yields false without calling the manager.
     */
    override fun processChunk(current: ChunkedList.Chunk): Boolean =
        unwrapChunk(current)?.run { manager.process(this) } ?: false

    override fun toString() = longString(this)

    /**
     * Requires a descriptor that must remain in the background, a request that is not already
     * chunked, and, unless ignoreFinal is set, a non-final state.
     */
    fun isChunkable(ignoreFinal: Boolean = false) =
        chunkConfig.mustRemainInBackground && !chunked && (ignoreFinal || !state.final)

    fun effectiveRequestId(): TaskKey = callback?.requestId ?: requestId

    override val chunkInfo get() = callback?.chunkInfo ?: requestId.chunk

    /**
     * Once final, the activation stamp is hidden unless ignoreFinal is set. The same applies to
     * subscribedSince below.
     */
    fun activeSince(ignoreFinal: Boolean = false) = if (!ignoreFinal && state.final) null else activated

    fun subscribedSince(ignoreFinal: Boolean = false) = if (!ignoreFinal && state.final) null else subscribedStamp

    // The first chunks are requested with a large volume.
    override fun processChunk2(requestId: TaskKey, current: ChunkCursor) = ClientRequest(
        manager,
        requestId.withChunk(current.chunk(if (current.index in 0 until 6) Volume.LARGE else Volume.NORMAL)),
        options, info,
        handler, requestCode,
        remoteName, obtained, received,
        waitStats, execStats, respStats,
    )

    /**
     * Repeated calls keep the first disposal time but reset and freeze the stats again.
     */
    override fun dispose(clear: Boolean) {
        disposedAt = disposedAt ?: System.currentTimeMillis()
        onReset()

        statNames.forEach {
            statsFor(it).freeze()
        }
    }

    /**
     * SUBSCRIBED and ACTIVE copy the current received stamp into their own fields. Any other
     * update is stored in lastUpdate and logged without a message.
     */
    fun applyUpdate(update: String) {
        val received = this.received
        // Subscription updates come from remotes speaking the newest protocol (1.9).
        val supported = (capabilities as? CapabilitiesImpl)?.protocol?.let { it >= ProtocolVersion(9) } == true
        val message = if ("SUBSCRIBED" == update) {
            subscribedStamp = received
            "subscribed ${if (activated == null) "but not active" else "and already active"}"
        } else if ("ACTIVE" == update) {
            activated = received
            "active${if (!supported) "" else if (subscribedStamp == null) " but not subscribed" else " and already subscribed"}"
        } else (null.also { lastUpdate = update })

        val isActive = activated != null
        val subscribed = subscribedStamp != null
        // With an older protocol, activation alone logs at INFO. With a newer one, activation
        // needs a subscription as well.
        var level = if (!supported && isActive || supported && isActive && subscribed) Log.INFO else Log.DEBUG
        // When only one of active or subscribed has arrived on a chunkable request, the manager is
        // asked to abort later: -11 when active without subscription, -12 when subscribed without
        // activation, with a delay of 2000. The log rises to WARN only if the manager accepts.
        if (message == null) level = log.currentLevel()
        else if (isChunkable() && isActive != subscribed && manager.abortLater(
                this, if (isActive) -11 else -12, 2000,
            )
        ) level = Log.WARN

        // Elapsed time is the synced received time minus the creation time, or "?" when there is
        // no stamp.
        log.log(level, "Request %s in Renbeza after ~%sms: %s -> %s", message, (received?.syncedTime()?.let { it - createdMillis } ?: "?"), this, received)
    }

    /**
     * The default detach caller is this, so the callback is released as well as dropped.
     */
    override fun onReset() {
        attachedManager = null
        pendingOptions = null
        cachedCapabilities = null
        handler = null
        detach()
    }

    /**
     * Timings and stats are added only in a final state, and each stat set only when its warn
     * count is positive.
     */
    override fun getExtras(scope: LogScope, tag: LogEntry) = mutableMapOf<String, Any?>(
        "request-id" to id,
        "request-type" to requestId.entity,
        "request-state" to state,
    ).also {
        if (state.final) {
            it["request-time"] = durationMillis
            it["request-time-total"] = getDurationTotal()
            it["request-time-obtain"] = durationObtain
            statNames.forEach { name ->
                val stats = statsFor(name)
                if (stats.warn > 0) it.putAll(stats.getExtras(scope, tag))
            }
        }
    }

    fun isOlderThan(maxAge: Long, unit: TimeUnit): Boolean {
        // convert truncates, so 1999 ms checked against maxAge 2 seconds gives 1 and the result is
        // false.
        return unit.convert(System.currentTimeMillis() - createdMillis, TimeUnit.MILLISECONDS) >= maxAge
    }

    /**
     * A non-null result from the callback wins. Null falls through to the superclass.
     */
    override fun <T> prepare(data: T, chunkable: Boolean): Pair<Any?, ActionFailure?> {
        val cb = callback
        if (cb != null) {
            val result = cb.prepare(data, chunkable)
            if (result != null) return result
        }
        return super.prepare(data, chunkable)
    }

    fun setCallbackCode(callbackCode: Int?) {
        this.callbackCode = callbackCode
    }

    fun getCallbackCode() = callbackCode

    fun getLastUpdate() = lastUpdate

    fun isProcessing() = processing

    fun getPrivilege(): Privilege? = info.selectPrivileges()

    fun getTaggedLog(): TaggedLogger = log

    /**
     * A live delegate is reused. Otherwise the factory receives the old delegate (disposed, or
     * null) and its result becomes the callback.
     */
    fun <T, C : RequestCallback<T>> getOrCreateDelegate(factory: (C?) -> C): C {
        @Suppress("UNCHECKED_CAST")
        val delegate = callback as? C
        return if (delegate != null && !delegate.disposed) delegate else factory(delegate).also { callback = it }
    }

    /**
     * Another processor only clears a callback that is disposed or already null. Called with this,
     * the callback is always cleared and released.
     */
    fun detach(caller: ChunkProcessor<*> = this) {
        val d = callback
        if (d == null || d.disposed) callback = null
        if (caller == this) {
            callback = null
            d?.release(true)
        }
    }

    override fun canProcess(request: Request) = request.state == RequestState.SUCCEEDED

    /**
     * Once a chunk attempt has been recorded, no further cursor matches.
     */
    override fun matchesChunk(current: ChunkCursor): Boolean {
        return if (processChunkAttempted != null) false else super.matchesChunk(current)
    }

    /**
     * The absolute value keeps the code non-negative, so this path is never coerced.
     */
    override fun abort(detailedCode: Int, reason: String?) = abortRequest(Math.abs(detailedCode), reason, false)

    /**
     * Only the first attempt proceeds, because abortAttempted is set whether the manager accepts
     * or not. Later calls return false. Without a manager the result is false and the callback is
     * not told.
     */
    fun abortRequest(detailedCode: Int, reason: String?, coerced: Boolean = detailedCode <= 0): Boolean {
        return synchronized(this) {
            if (abortAttempted != null) return@synchronized false

            val request = this
            val description = reason ?: "$detailedCode - request aborted: $id"
            val action = info.action
            if (detailedCode >= 0 && action is ProcessingAction<*> && action !is RequestHandler) log.log(Log.WARN, "Abort % client without action callback: %s -> (%d, %s)", if (coerced) "coerced for" else "requested by", request, detailedCode, description)
            val current = attachedManager
            val pair = current?.abort(this, detailedCode, description, coerced) ?: (false to null)
            val abortResult = pair.first
            val reportedFailure = pair.second

            // A negative time marks an abort that was not accepted.
            val now = System.currentTimeMillis()
            // Now 5000 and rejected stores -5000, which abortAttempted then returns.
            setAbortAttempted(now * if (abortResult) 1 else -1)

            if (current != null) callback?.onAborted(this, reportedFailure?.asFailureException())
            return@synchronized abortResult
        }
    }

    override val abortAttempted get() = synchronized(this) { this.abortAttemptedDate?.time }
    /**
     * A disposed request skips the live lookup and uses the cache. With no cache either, failure
     * 330/92 is raised.
     */
    override val capabilities: Capabilities get() =
        (if (disposed) null else ClientConnector.capabilities()?.also { cachedCapabilities = it } ?: cachedCapabilities)
            ?: ActionFailure(code = 330, detailedCode = 92, message = "!capabilities").raiseFailureException(this)
    override val created get() = createdMillis
    override val dispatchingCallback get() = CallbackDispatcher.callbackId
    override val disposed get() = disposedAt != null
    override val duration get() = durationMillis
    /**
     * Non-final and chunkable.
     */
    override val mustRemainInBackground get() = isChunkable(false)
    override val processed get() = processedDate?.time

    override val manager: RequestManager<out Action<*>> get() =
        attachedManager ?: ActionFailure(code = 330, detailedCode = 91, message = "!manager").raiseFailureException(this)
    override val options: RequestSettings get() = optionsLazy.value
    @Suppress("UNCHECKED_CAST")
    override fun <T : RequestOptions> options(): T = options as T
    /**
     * Uses the manager getter, so it raises after reset.
     */
    override fun process() = manager.process(this)

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        // Five built-in types are formatted here. Any other type formats itself.
        return when (type.delegate()) {
            OutputTypes.STRING -> longString(this)
            OutputTypes.SHORT_STRING -> shortString(this)
            OutputTypes.JSON -> json(this, type as OutputType<String>)
            OutputTypes.CSV -> csv(this, type as OutputType<String>, index)
            OutputTypes.BUNDLE -> bundle(this, type as OutputType<PersistableBundle>)
            else -> type.outputFrom(this, index, logLevel, tag)
        } as T
    }

    /**
     * Any name other than wait or exec maps to the resp stats.
     */
    fun statsFor(name: String) = when (name) {
        "wait" -> waitStats
        "exec" -> execStats
        else -> respStats
    }

    /**
     * processRequest returns a request and a failure. A non-null failure is raised instead of
     * returning the request.
     */
    fun unwrapChunk(chunk: ChunkedList.Chunk): ClientRequest? {
        val (request, failure) = processRequest(this, chunk)
        return if (failure != null) failure.raiseFailureException(this)
        else request
    }

    /**
     * Locked like the abortAttempted getter, so readers never see a partial update.
     */
    fun setAbortAttempted(timestamp: Long?) {
        synchronized(this) { this.abortAttemptedDate = timestamp?.let { Date(it) } }
    }

    fun setDuration(duration: Long?) {
        this.durationMillis = duration
    }

    fun setProcessed(timestamp: Long?) {
        processedDate = timestamp?.let { Date(it) }
    }

    companion object {
        /**
         * Short form applies to final states other than SUCCEEDED, and to requests without an
         * obtained stamp.
         */
        fun shortString(instance: ClientRequest) = instance.toStringObject("Request", arrayOf(
            instance.requestCode, instance.effectiveRequestId().name, instance.state, instance.activated, instance.subscribedStamp
        ), short = instance.state.final && instance.state != RequestState.SUCCEEDED || instance.obtained == null)

        fun longString(instance: ClientRequest): String {
            val requestId = instance.effectiveRequestId()
            val name = requestId.name
            // Null when the identifier equals the name, so the same text is not printed twice.
            val baseType = requestId.identifier.let { if (it == name) null else it }
            val short = instance.state.final && instance.state != RequestState.SUCCEEDED || instance.obtained == null
            return instance.toStringObject("Request", arrayOf(
                instance.requestCode, baseType,  // 0, 1
                instance.getCallbackCode(), name, instance.created, instance.processed, // 2, 3, 4, 5
                instance.duration, instance.state, instance.obtained, instance.received, instance.abortAttempted, // 6, 7, 8, 9, 10
                instance.action, if (short) instance.getLastUpdate() else null, instance.pendingCallbacks, // 11, 12, 13
                instance.activated, instance.subscribedStamp // 14, 15
            ), short = short)
        }

        /**
         * The bundle, CSV and JSON outputs share the field list in describeFields.
         */
        fun bundle(instance: ClientRequest, type: OutputType<PersistableBundle>) = BundleOutput(type).describeFields(instance).build()
        fun csv(instance: ClientRequest, type: OutputType<String>, index: Int?): String {
            return CsvOutputType(type, index).describeFields(instance, index).build()
        }

        fun json(instance: ClientRequest, type: OutputType<String>): String {
            return JsonOutputType(type = type).describeFields(instance).build()
        }

        /**
         * Reading options here triggers optionsLazy. The first output can therefore register the
         * request with the manager and set processing, or raise 330/90 after reset. The
         * synchronized time prefers received over obtained.
         */
        fun <T> OutputBuilder<T>.describeFields(instance: ClientRequest, index: Int? = null): OutputBuilder<T> =
            put("id", instance.effectiveRequestId())
                .put("chunk", instance.chunkInfo)
                .put("requestCode", instance.requestCode)
                .put("state", instance.state)
                .put("action", instance.chunkConfig.actionType)
                .put("created", instance.createdDate)
                .put("subscribed", instance.subscribedStamp)
                .put("activated", instance.activated)
                .put("processed", instance.processedDate)
                .put("duration", instance.duration)
                .put("durationTotal", instance.getDurationTotal())
                .put("durationObtain", instance.durationObtain)
                .put("abortAttempted", instance.abortAttemptedDate)
                .put("synchronizedTime", instance.received ?: instance.obtained)
                .put("options", instance.options)
    }
}
