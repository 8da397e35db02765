package io.renbeza.client.transaction

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp.LessThan

/**
 * [RenbezaError] types for [Action.Caller.onFailure] when
 * [Manager.process] a [RequestType.TRANSACTION] [Request].
 */
object TransactionFailures {

  /** The transaction cannot be canceled. */
  const val TRANSACTION_NOT_CANCELABLE = 1810

  /** The transaction was cancelled. */
  const val TRANSACTION_CANCELLED = 1100

  /** The transaction was incomplete, probably due to a terminal error. */
  const val TRANSACTION_INCOMPLETE = 1300

  /** The transaction was declined. */
  const val TRANSACTION_DECLINED = 1000

  /** The transaction was duplicated. */
  @Compatibility(note = "TRANSACTION_DECLINED", operator = LessThan, outcome = Outcome.DEFAULT, version = "1.7.0")
  const val TRANSACTION_DUPLICATED = 1010

  /** The transaction failed */
  const val TRANSACTION_FAILED = 1200

  /** The transaction failed because store card was not supported. */
  const val TRANSACTION_STORE_CARD_NOT_SUPPORTED = 1500

  /**
   * The transaction failed and the user didn't confirm storing the card. Either
   * because {@link StoreCard#YES} was requested or the user couldn't cancel.
   */
  const val TRANSACTION_STORE_CARD_FAILED = 1550

  /**
   * The transaction was cancelled because the user could not confirm storing the card
   * when requested
   */
  @Compatibility(note = "TRANSACTION_CANCELLED", operator = LessThan, outcome = Outcome.DEFAULT, version = "1.8.0")
  const val TRANSACTION_STORE_CARD_NOT_CONFIRMED = 1510

  /** The surcharge was not confirmed. */
  @Compatibility(operator = LessThan, outcome = Outcome.UNSUPPORTED, version = "2.1.0")
  const val TRANSACTION_SURCHARGE_NOT_CONFIRMED = 1600

  /**
   * The transaction has to be cancelled due to a loyalty redemption error.
   * Possibly a redemption was applied to the amount after the user confirmed but before
   * the transaction could be started.
   */
  const val TRANSACTION_LOYALTY_UNAVAILABLE = 1400

  /**
   * The transaction was cancelled because the user cancelled loyalty after having
   * a redemption applied to the original amount.
   */
  @Compatibility(note = "TRANSACTION_CANCELLED", operator = LessThan, outcome = Outcome.DEFAULT, version = "1.8.0")
  const val TRANSACTION_LOYALTY_NOT_CONFIRMED = 1410

  /** The transaction was not found */
  const val TRANSACTION_NOT_FOUND = 1800

}
