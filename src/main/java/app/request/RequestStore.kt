/*
 * Keeps one record per client request (its state, result, owning manager and timeout) in a map
 * keyed by request id. Every typed copy of the store shares that map, a lock and a background
 * counter. add, update and remove run under the lock and keep counters.background equal to the
 * number of non-final records whose request must remain in the background. Reads narrow the shared
 * map to the copy's action type and sort it oldest first. A record starts in its request's own
 * state and is moved by update; once it is final, further updates are refused. release aborts what
 * is still active, and close makes later add calls fail.
 */
package app.request

import io.renbeza.client.Action
import io.renbeza.client.Processed
import io.renbeza.client.Request
import io.renbeza.client.RequestState
import java.util.concurrent.ConcurrentHashMap

/**
 * The requests of one client, kept by id. The client, config and transaction managers each see it
 * through their own copy ([copyWith]), which shares the records and the lock but only accepts the
 * action type it was made for.
 */
class RequestStore<A : Action<*>> private constructor(
    val client: ClientImpl,
    val registry: Registry,
    private val actionType: Class<out Action<*>>,
    val tag: String,
    private val filter: ((Requested<out Action<*>>) -> Boolean)?
) {

    /**
     * The root store accepts every action, because its type is Action itself. It has no
     * cancellable filter and owns a fresh Registry, which all its copies share.
     */
    constructor(client: ClientImpl) : this(client, Registry(), Action::class.java, "all", null)

    /** The records and the lock shared by every copy of the store. */
    class Registry {
        // Every copy locks this same object, so changes made through the client, config and
        // transaction copies are serialized together.
        val lock = Any()
        // Keyed by request id, so a second add with the same id replaces the earlier record. The
        // map is concurrent, so record() can read it without taking the lock.
        val records = ConcurrentHashMap<String, Requested<out Action<*>>>()
        val counters = Counters()
        // Volatile so that every thread sees a close; add checks it under the lock, and check
        // throws IllegalStateException once it is set.
        @Volatile
        var closed = false
    }

    /** How many of the kept requests must keep the POS in the background. */
    class Counters {
        /**
         * Changed only under registry.lock. add increments it, and it is decremented either by
         * remove of a non-final record or by update into a final state, so each background request
         * is counted down once.
         */
        var background = 0
    }

    /**
     * Every copy returns the same Counters object.
     */
    val counters: Counters get() = registry.counters

    /** A copy of this store for the actions of [type], named [tag]; [filter] tells which of its processed requests are still cancellable. */
    fun <B : Action<*>> copyWith(type: Class<B>, tag: String, filter: ((Requested<out Action<*>>) -> Boolean)? = null): RequestStore<B> =
        RequestStore(client, registry, type, tag, filter)

    /** Keeps [request] under its id as CREATED, to be answered within [timeout] ms once sent. */
    fun add(request: ClientRequest, manager: PersistingRequestManager<*>, timeout: Long) {
        synchronized(registry.lock) {
            check(!registry.closed) { "store closed: $tag" }
            // The record takes the request's current state and has no result until update makes it
            // final.
            val record = Requested<Action<*>>(request, manager, timeout)
            registry.records[request.id] = record
            if (request.mustRemainInBackground) registry.counters.background++
        }
    }

    /** Forgets [request]; one not yet final no longer keeps the POS in the background. */
    fun remove(request: ClientRequest) {
        synchronized(registry.lock) {
            // Removing an id that is not kept does nothing.
            val record = registry.records.remove(request.id) ?: return
            // A record that became final was already uncounted by update, so only a non-final one
            // lowers the count here; adding and then removing a background request leaves the
            // count where it started.
            if (!record.state.final && request.mustRemainInBackground) registry.counters.background--
        }
    }

    /** Moves the request to [state]; a final state sets its result. False when it was already final. */
    fun update(request: ClientRequest, state: RequestState, result: Any? = null): Boolean {
        synchronized(registry.lock) {
            // Unknown ids and records already final give false without touching the request, so
            // the first final state and its result are kept.
            val record = registry.records[request.id] ?: return false
            if (record.state.final) return false
            // Read before the state changes: a final request no longer counts as in the background.
            val background = request.mustRemainInBackground
            record.state = state
            // The request object is moved as well, so the record and the ClientRequest that
            // callers hold report the same state.
            request.state = state
            if (state.final) {
                record.result = result
                if (background) registry.counters.background--
            }
            return true
        }
    }

    /** The record of [requestId] when it belongs to this copy. */
    fun record(requestId: String): Requested<out Action<*>>? = registry.records[requestId]?.takeIf { accepts(it) }

    /**
     * Taken under the lock, so the snapshot never sits in the middle of an add, update or release.
     * Sorting by creation time puts the oldest first.
     */
    fun records(): List<Requested<out Action<*>>> = synchronized(registry.lock) {
        registry.records.values.filter { accepts(it) }.sortedBy { it.request.created }
    }

    /**
     * A copy made for TransactionAction only sees records whose action is an instance of it; the
     * root store, typed Action, sees them all.
     */
    private fun accepts(record: Requested<out Action<*>>) = actionType.isInstance(record.request.action)

    /** The requests not yet final, oldest first. */
    fun active(): List<ClientRequest> = records().filter { !it.state.final }.map { it.request }

    fun requested(): List<Request> = records().map { it.request }

    /**
     * Null when the id is unknown or its action is outside this copy's type.
     */
    fun requested(requestId: String): Request? = record(requestId)?.request

    /**
     * Only final records count as processed, and each is built fresh with this copy's cancellable
     * filter and the current time.
     */
    fun processed(): List<Processed> = records().filter { it.state.final }.map { it.processed(filter) }

    /**
     * Null both for an id this copy does not see and for a request that is not yet final.
     */
    fun processed(requestId: String): Processed? = record(requestId)?.takeIf { it.state.final }?.processed(filter)

    /** True while one of the requests is being processed by the Renbeza app. */
    val processing: Boolean get() = records().any { it.state == RequestState.PROCESSING }

    /** The records for which [predicate] (record, index) gives a non-zero answer. */
    fun filterList(records: List<Requested<out Action<*>>>, predicate: (Requested<out Action<*>>, Int) -> Int) =
        records.filterIndexed { index, record -> predicate(record, index) != 0 }

    /**
     * Requested implements TrackedRequest, so the filtered records are returned as they are. The
     * predicate gets each record's index in the oldest-first list.
     */
    fun trackedWhere(predicate: (TrackedRequest, Int) -> Int): List<TrackedRequest> =
        filterList(records(), predicate).map { it }

    /**
     * Drops every request of the store and gives the ones not yet final, which were still
     * held when the client was released.
     */
    fun release(flags: Int): List<Request> = synchronized(registry.lock) {
        // The lock is reentrant: active and update take registry.lock again on this thread, so for
        // other threads the whole release is one step. Only this copy's non-final requests are
        // aborted and returned, and their records stay in the map.
        val held = active()
        for (request in held) {
            // Each request gets a ClientFailure with code 110 and the caller's flags as its
            // detailed code; update also lowers the background count for each.
            update(request, RequestState.ABORTED, ClientFailure(requestId = request.id, code = 110, detailedCode = flags,
                message = "client released"))
        }
        held
    }

    /** Refuses new requests from now on. */
    fun close() {
        // Only later add calls are blocked; kept records can still be updated, removed and read.
        synchronized(registry.lock) { registry.closed = true }
    }

    /**
     * The size counts every record in the shared map, not only this copy's type.
     */
    override fun toString() = "RequestStore[$tag: ${registry.records.size}]"
}

/** Where a manager's kept requests can be read: the client manager for all of them. */
interface RequestSource<A : Action<*>> {
    fun records(): List<Requested<out Action<*>>>
    fun record(requestId: String): Requested<out Action<*>>?
    fun requestsWhere(predicate: (Requested<out Action<*>>, Int) -> Int): List<Requested<out Action<*>>>
    fun trackedWhere(predicate: (TrackedRequest, Int) -> Int): List<TrackedRequest>
}

/** A request as tracked by the store: the request, its state and, once final, its result. */
interface TrackedRequest {
    val request: ClientRequest
    val state: RequestState
    val result: Any?
}

/** The record that the store keeps for one request, with the manager that runs it. */
class Requested<A : Action<*>>(override val request: ClientRequest, val manager: PersistingRequestManager<*>, val timeout: Long) : TrackedRequest {
    /**
     * Volatile because record() and the processed views read state and result without the lock,
     * while update writes them under it.
     */
    @Volatile
    override var state: RequestState = request.state
    @Volatile
    override var result: Any? = null

    /** The request seen as processed, with its result or failure; [cancellable] tells whether it may still be cancelled. */
    fun processed(cancellable: ((Requested<out Action<*>>) -> Boolean)? = null): Processed = ProcessedRequest(request.effectiveRequestId(), request.requestCode, request.getCallbackCode(),
        System.currentTimeMillis(), request.getDurationTotal(), state, request.action.javaClass,
        request.waitStats, request.execStats, request.respStats, cancellable?.let { c -> { _: ProcessedRequest<*> -> c(this) } })

    override fun toString() = "Requested[$request: $state]"
}

/** The record of a request under the name the store's filters give it. */
typealias RequestEntry = Requested<out Action<*>>
