/*
 * Deferred action that asks the manager to dispose the request, passing null.
 */
package app.request

internal class DisposeRequest(
  private val manager: RequestManager<*>,
  private val request: Request2
) : () -> Unit {

  override fun invoke() {
    manager.dispose(request, null)
  }

}
