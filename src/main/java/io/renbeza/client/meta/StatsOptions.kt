package io.renbeza.client.meta

/**
 * Statistics options: the level callback statistics are logged at, the soft limit of pending
 * requests and the limits (milliseconds) of waiting for, executing and responding to callbacks.
 */
data class StatsOptions @JvmOverloads constructor(
    val logLevel: Int,
    val requestsLimit: Int = 3,
    val waitLimit: Long? = null,
    val execLimit: Long? = null,
    val respLimit: Long? = null,
    val durationTotalLimit: Long? = null
)
