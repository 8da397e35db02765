/*
 * Holds the adjustable settings of a transaction request, obtained from
 * TransactionManager.options: receipt verbosity, app texts and titles keyed by integer id, batch
 * type, ISO code use and the card holder's locale. The text and title setters return the options,
 * so calls can be chained. The card holder locale helpers resolve a country code through
 * Country.Countries and can also update the appLocale inherited from RequestOptions.
 */
package io.renbeza.client.transaction

import io.renbeza.client.OutputType
import io.renbeza.client.RequestOptions
import io.renbeza.client.Tier
import io.renbeza.client.domain.BatchType
import io.renbeza.client.domain.Country
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp.LessThan

import java.util.Locale

interface TransactionRequestOptions : RequestOptions {

  // === receipt ===

  /**
   * Verbose level for terminal app built-in receipt printing.
   */
  var receipt: Tier

  // === appTexts & appTitle (deprecated)  ===

  @Deprecated(
      replaceWith = ReplaceWith("appTexts[LocalisedTextIds.TEXT_CONFIRM_AMOUNT_CHANGE_LOYALTY]"),
      message = "As of 1.5.0, use TransactionRequestOptions.appTexts"
  )
  /**
   * Single-value form; the replacement stores the text under the
   * TEXT_CONFIRM_AMOUNT_CHANGE_LOYALTY id in appTexts.
   */
  var appText: String?

  @Deprecated(
      replaceWith = ReplaceWith("appTitles[LocalisedTextIds.TEXT_CONFIRM_AMOUNT_CHANGE_LOYALTY]"),
      message = "As of 1.5.0, use TransactionRequestOptions.appTitles"
  )
  var appTitle: String?

  // === appTexts & appTitle ===

  val appTexts: Map<Int, String>

  /**
   * Keyed by the same ids as appTexts.
   */
  val appTitles: Map<Int, String>

  /**
   * Accepts null text, unlike the appText alias, which requires a non-null string.
   */
  fun setAppText(id: Int, text: String?) : TransactionRequestOptions

  fun setAppTitle(id: Int, title: String?) : TransactionRequestOptions

  /**
   * Alias for [TransactionRequestOptions.setAppText].
   */
  fun appText(id: Int, text: String): TransactionRequestOptions = setAppText(id, text)

  /**
   * Alias for [TransactionRequestOptions.setAppTitle].
   */
  fun appTitle(id: Int, title: String): TransactionRequestOptions = setAppTitle(id, title)

  // === batch-type ===

  @Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.5.0")
  var batchType: BatchType?

  // === ISO Codes ===

  @Compatibility(note = "get only", operator = LessThan, outcome = Outcome.UNSUPPORTED, version = "2.1.0")
  var amountIsoCodes: Boolean?

  @Compatibility(note = "partial support", operator = LessThan, outcome = Outcome.UNSUPPORTED, version = "1.8.0")
  var cardHolderLocale: Locale?

  @Compatibility(note = "partial support", operator = LessThan, outcome = Outcome.UNSUPPORTED, version = "1.8.0")
  fun cardHolderLocale(countryCode: Any?, appLocale: Boolean = true) {
    // An unknown country code clears the locale
    val locale = Country.Countries[countryCode]?.locale()
    cardHolderLocale = locale
    // appLocale defaults to true, so the app locale follows the card holder's; with false, only
    // cardHolderLocale changes.
    if (appLocale) {
      this.appLocale = locale
    }
  }

  /**
   * Java-facing form that keeps the default of also setting appLocale.
   */
  fun setCardHolderLocale(countryCode: Any?) = cardHolderLocale(countryCode)

  fun setCardHolderLocale(countryCode: Any?, appLocale: Boolean) = cardHolderLocale(countryCode, appLocale)

  // === to-output ===

  override fun <T> toOutput(type: OutputType<T>,
                            index: Int?,
                            logLevel: Int?,
                            tag: String?): T

}
