/*
 * A single-method callback the POS implements for loyalty transactions. It answers through
 * Action.Callback<Amount> rather than a return value, so the amount need not be ready when
 * onAmount returns.
 */
package io.renbeza.client.transaction

import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.LoyaltyToken

/**
 * Asked for the amount of a loyalty transaction once the card holder's [LoyaltyToken] is known;
 * the amount is given back through the callback.
 */
fun interface LoyaltyTransactionOnAmount : Action.AwaitingCallbackMethod {
    fun onAmount(request: Request, loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>)
}
