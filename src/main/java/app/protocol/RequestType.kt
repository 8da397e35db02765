/*
 * Two constants, one for each manager whose requests carry headers.
 */
package app.protocol

/**
 * The kind of request a header is written for: a transaction (TransactionManager) or a
 * configuration call (ConfigManager).
 */
enum class RequestType {
    TRANSACTION,
    CONFIG
}
