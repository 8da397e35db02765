package io.renbeza.client.transaction

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp.LessThan

@Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.8.0")
enum class StoreCard{
  /** Don't store card/account. */
  NO,

  /**
   * Store card/account, user must confirm storing is done or transaction fails.
   */
  YES,

  /**
   * Store card/account, user can only cancel without fail.
   */
  YES_OR_CANCEL,

  STORE_CARD_NO,
  STORE_CARD_YES,

  STORE_CARD_YES_OR_CANCEL;

  /**
   * Every value except NO and STORE_CARD_NO asks to store.
   */
  val storeCard: Boolean
    get() = this != NO && this != STORE_CARD_NO

  /**
   * Only YES and STORE_CARD_YES are strict. The other values, including NO, count as
   * lenient.
   */
  val lenient: Boolean
    get() = this != YES && this != STORE_CARD_YES

}
