/*
 * A chunk-aware RequestCallback for Store results, decoded as StoreRecord with a 90000 ms timeout.
 * invoke finds the ConfigRequestManager behind the request, checks the acquirer store id, and
 * issues GetStore.call. The reply comes back through handleStoreResult, which either continues
 * with the store or fails the request. processChunk2 separately chooses the chunk volume for each
 * cursor step.
 */
package config

import app.codec.ProtocolMessage
import app.codec.TaskKey
import app.codec.Volume
import app.domain.StoreRecord
import app.request.ChunkCursor
import app.request.ClientFailure
import app.request.ClientRequest
import app.request.RequestCallback
import io.renbeza.client.ChunkedList
import io.renbeza.client.notAvailable
import io.renbeza.client.Failure
import io.renbeza.client.Request
import io.renbeza.client.Tier
import io.renbeza.client.config.ConfigureRenbezaOnStoreCallback
import io.renbeza.client.config.GetStore
import io.renbeza.client.domain.Store

internal class StoreLookupAction(
    manager: ClientRequest,
    chunk: ChunkedList.Chunk?,
    callback: (RequestCallback<Store>, Request, ProtocolMessage?, Store?, TaskKey?, Any?, Boolean) -> Int
) : RequestCallback<Store>(
    StoreRecord::class.java,
    220,
    timeout = 90000L,
    request = manager,
    chunk = chunk,
    callback = callback
), ConfigureRenbezaOnStoreCallback {

    /**
     * For example, index 5 gets LARGE and index 6 or a negative index gets NORMAL. The chosen
     * chunk is attached to r with withChunk, and the value returned is whatever advanceChunk
     * returns.
     */
    override fun processChunk2(r: TaskKey, cursor: ChunkCursor): TaskKey {
        // Large volume for the first six cursor positions, normal afterwards
        val volume = if (cursor.index in 0..5) Volume.LARGE else Volume.NORMAL
        return advanceChunk(r.withChunk(cursor.chunk(volume)))
    }

    /**
     * Returns the result of the chosen branch. A request that is not a ClientRequest, or whose
     * manager is not a ConfigRequestManager, fails with ClientFailure code 310. An unavailable id
     * fails locally with code 320 before any lookup is made.
     */
    override fun invoke(request: Request, acquirerStoreId: String?): Boolean =
        ((request as? ClientRequest)?.manager as? ConfigRequestManager)?.let {
            when {
                acquirerStoreId.notAvailable() -> failWithCode(request, 320,
                        "missing acquirer store id: '$acquirerStoreId'", Tier.LOCAL)
                else -> GetStore.call(it, acquirerStoreId, requestCode = request.requestCode) { store, failure ->
                    handleStoreResult(request, this, acquirerStoreId, store, failure)
                }
            }
        } ?: failWithReason(request, ClientFailure(code = 310, detailedCode = 120, severity = 180, message = "!$request"))

    companion object {

        // Nothing happens once the request state is final, so a late reply cannot override a
        // finished request.
        fun handleStoreResult(
            request: Request,
            action: StoreLookupAction,
            acquirerStoreId: String?,
            store: Store?,
            failure: Failure?) {
            if (!(request as ClientRequest).state.final) {
                // A store takes priority over a failure, and getting neither produces code 2400
                // naming the id.
                when {
                    // Continues the request with the found store through the Store overload of
                    // invoke.
                    store != null -> action.invoke(request, store)
                    failure != null -> action.failWithReason(request, failure)
                    else -> action.failWithCode(request, 2400, "no such store: '$acquirerStoreId'", Tier.LOCAL)
                }
            }
        }
    }

}
