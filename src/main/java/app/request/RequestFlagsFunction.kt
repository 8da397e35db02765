package app.request

import java.util.concurrent.TimeUnit

/** Flags an entry with 2 once older than 15 minutes; otherwise 1 without a pending outcome, or'ed with 2 from the 64th attempt. */
internal object RequestFlagsFunction : (RequestEntry, Int) -> Int {

    override fun invoke(entry: RequestEntry, retryAttempts: Int): Int {
        // Age wins: past 15 minutes the result is exactly 2. Younger entries can give 0, 1, 2 or
        // 3, e.g. no pending outcome at attempt 64 gives 3.
        val flags = when {
            entry.isOlderThan(15, TimeUnit.MINUTES) -> 2
            else                                    -> (if (entry.descriptor.pendingOutcome == null) 1 else 0) or
                                                       (if (retryAttempts >= 64) 2 else 0)
        }

        return flags
    }

}
