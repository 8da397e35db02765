package app.request

import io.renbeza.client.Chunkable
import io.renbeza.client.Request
import io.renbeza.client.asChunked
import io.renbeza.client.chunk
import io.renbeza.client.processChunks

/**
 * Collects chunked results into one list. Collection stops once capacity is reached or the action
 * is no longer alive.
 */
open class ChunkCollector<T>(private val capacity: Int = Int.MAX_VALUE) : SuspendAction<List<T>>() {
  private var items: ArrayList<T>? = null

  final override fun reset() {
    super.reset()
    items = null
  }

  final override fun onSuccess(request: Request, result: List<T>) {
    // The list is created on the first result, sized to that first batch, and grows across later
    // chunks until reset.
    if (items == null) items = ArrayList(result.size)
    var finished = false
    if ((request as Chunkable).processChunks(result) { item: T, _, _, _ ->
      items?.add(item)
      // When finished is true the lambda returns false, which stops processChunks from taking
      // further items.
      finished = (items?.size ?: 0) >= capacity || !alive
      !finished
    }) {
      val chunk = result.chunk()
      // The result is marked capped if collection stopped early or the incoming chunk was already
      // capped.
      super.onSuccess(request, items!!.asChunked(request, chunked = chunk, capped = finished || chunk?.capped == true))
    }
  }
}
