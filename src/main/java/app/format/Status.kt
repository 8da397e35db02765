/*
 * Declares the states a status can take, with UNKNOWN listed last.
 */
package app.format

enum class Status {

    PROCESSING,
    COMPLETED,
    DECLINED,
    REJECTED,
    CANCELLED,
    FAILED,

    UNKNOWN
}
