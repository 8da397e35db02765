/*
 * Lists privileges as enum constants implementing Privilege, with a flag that marks the
 * late-amount variants.
 */
package io.renbeza.client

enum class Privileges : Privilege {
    PURCHASE,
    PURCHASE_LATE_AMOUNT,
    PURCHASE_POS_LINK,
    REFUND,
    REFUND_LATE_AMOUNT,
    CANCELLATION,
    STORE_CARD,
    GET_TRANSACTIONS,
    GET_TRANSACTIONS_REMOTE,
    LOGIN,
    CONFIG,
    CONFIG_ADMIN,
    CONFIG_ADMIN_REMOTE,
    ;

    final override var unknown = false
        private set

    /**
     * Only the two LATE_AMOUNT constants return true here.
     */
    val late: Boolean get() = this == PURCHASE_LATE_AMOUNT || this == REFUND_LATE_AMOUNT
}
