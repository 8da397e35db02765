package app.request

import io.renbeza.client.CallerCallback
import io.renbeza.client.ChunkedList
import io.renbeza.client.ChunkedListAction
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request

abstract class CallbackChunkedListAction<T>(
    private val callback: CallerCallback<List<T>>,
    private val max: Int = Int.MAX_VALUE
) :
    ChunkedListAction<T>() {

    override fun onResult(request: Request, result: ChunkedList<T>) {
        // A capped chunk is passed through whole outside a binding (MAUI/Xamarin) environment. Otherwise the plain elements
        // are delivered, and that cast fails for any other ChunkedList type.
        callback(
            if (result.chunk?.capped == true && !Exceptions.isSandbox(request.manager.client.clientOptions.integrator.environment))
                result else (result as ChunkedResultList).list, null
        )
    }

    /**
     * The limit is strict, so a size equal to max is refused. The default accepts every size.
     */
    override fun onChunk(size: Int, chunk: ChunkedList.Chunk?): Boolean {
        return size < max
    }

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        callback(null, failure)
    }

}
