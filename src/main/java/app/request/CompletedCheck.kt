/*
 * Returns 1 for an entry whose state is COMPLETED and 0 otherwise; the index is ignored.
 */
package app.request

import io.renbeza.client.RequestState

internal object CompletedCheck : (RequestEntry, Int) -> Int {

  override fun invoke(entry: RequestEntry, index: Int): Int {
    return if (entry.state == RequestState.COMPLETED) 1 else 0
  }

}
