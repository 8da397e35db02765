package app.request

import io.renbeza.client.Tier

/**
 * Checks the pending request count, registers the request unless over the hard limit, and picks
 * the log level.
 */
class PendingLimitCheck(
    private val manager: RequestManager<*>,
    private val request: ClientRequest
) : () -> ClientFailure? {

    override fun invoke(): ClientFailure? {
        val requests = manager.store.state.requests
        // count before this request is added
        val size = requests.size
        val level =
            if (size >= 16) {
                6
            } else {
                val statsLimit = manager
                    .client
                    .clientOptions
                    .statsOptions
                    ?.requestsLimit
                    ?: 3
                // Soft limit from stats options, default 3, kept in 2..10; reaching it only logs
                // at level 5.
                if (size >= statsLimit.coerceIn(2, 10)) {
                    5
                } else if (size > 1) {
                    4
                } else {
                    // With zero or one pending, the logger's own level is used, so this is logged
                    // only when verbose logging is on.
                    manager.client.logger.delegate.options.level().priority()
                }
            }
        val limitFailure = if (level == 6) {
            ClientFailure(
                detailedCode = 250,
                code = 330,
                severity = 200,
                origin = Tier.LOCAL,
                message = "too many pending requests"
            )
        } else {
            // Only accepted requests are stored; a refused one is never in the map.
            requests[request.id] = request
            null
        }
        manager.client.logger?.let { log ->
            if (log.isEnabled(level)) {
                log.newVerboseMessage(
                    "%d pending requests: %s -> %s",
                    size,
                    request,
                    requests
                )?.let { log.logVerboseTagged(log.tag, level, it) }
            }
        }
        return limitFailure
    }

}
