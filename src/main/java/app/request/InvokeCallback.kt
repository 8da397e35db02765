/*
 * Deferred action that calls the two-argument callback with the captured first and second values.
 */
package app.request

internal class InvokeCallback(
  private val callback: (Any?, Any?) -> Unit,
  private val first: Any?,
  private val second: Any?
) : () -> Unit {

  override fun invoke() {
    callback.invoke(first, second)
  }

}
