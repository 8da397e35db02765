/*
 * Defers argument validation: invoking it passes the manager's log and the stored inputs to
 * info.validateArguments and returns that pair unchanged.
 */
package app.request

import io.renbeza.client.ClientCompatibility

/** Validates the arguments via [info], falling back to the client's compatibility. */
internal class ValidationTask(
    private val info: RequestInfo,
    private val manager: RequestManager<*>,
    private val retry: Int,
    private val arg: Any,
    private val resultCallback: ResultCallback?,
    private val caps: Capabilities2?,
    private val compatibility: ClientCompatibility?
) : () -> Pair<*, *> {

    override fun invoke(): Pair<*, *> {
        val log = manager.log
        // A compatibility given at construction wins; only null falls back to the client's
        // options.
        val compatibility = compatibility ?: manager.client.clientOptions.compatibility

        return info.validateArguments(log, retry, arg, resultCallback, caps, compatibility)
    }

}
