package app.codec

/**
 * The link to the remote messenger failed or ended; every request still awaiting a reply on it
 * fails with this (see [PendingRequests.failAll]).
 */
open class ConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
