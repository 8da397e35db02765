/*
 * Extension shorthands that forward to Log.log, spreading their vararg so the arguments stay
 * separate.
 */
package app.log2

import app.log.Log

/**
 * Format-style log calls on an optional logger: the level, then (vthf) the throwable, then the
 * message and its arguments; a null logger logs nothing.
 */
fun Log?.vnf(level: Int, message: Any?, vararg args: Any?) {
    this?.log(level, message, *args)
}

fun Log?.vthf(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?) {
    this?.log(level, throwable, message, *args)
}

/**
 * Unlike vnf and vthf, logf needs a logger and hands back the one log returns.
 */
fun Log.logf(level: Int, message: Any?, vararg args: Any?): Log = log(level, message, *args)
