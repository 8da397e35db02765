/*
 * Sums up a group of CallbackStat records for one request: count, threads, and the min, max, sum
 * and average times against a limit, with a warn count. get picks the records of one callback id.
 */
package io.renbeza.client.meta

import io.renbeza.client.Output

/**
 * Statistics of the callbacks of one kind (wait, exec, resp) of a request, in milliseconds.
 */
interface CallbackStats : Output, Iterable<CallbackStat> {

    val name: String

    val limit: Long

    val count: Int

    val threads: Set<Long>

    val requestId: String

    val min: Long

    val max: Long

    val sum: Long

    val avg: Double

    val warn: Int

    operator fun get(callbackId: Int): List<CallbackStat>
}
