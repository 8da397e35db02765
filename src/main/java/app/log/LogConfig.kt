/*
 * Holds the pool size that LogTag uses until a LogTag is built with its own size.
 */
package app.log

object LogConfig {
    const val defaultPoolSize: Int = 100
}
