/*
 * Defines the settings a request carries, with annotations that mark the app versions where each
 * setting is unsupported or coerced. appLocale can be set directly or from a country code. posData
 * can be set as a whole bundle or with single key-value calls. The annotations on
 * switchBackTimeout record coerced minimums that differ by app version.
 */
package io.renbeza.client

import android.content.ComponentName
import android.os.PersistableBundle
import io.renbeza.client.domain.Country
import io.renbeza.client.domain.Pos
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale
import kotlin.ReplaceWith

interface RequestOptions : Pos, Output {

  var compatibility: ClientCompatibility?

  var token: String?
  val requestId: String?
  @Compatibility(version = "1.8.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "partial support")
  var appLocale: Locale?
  @Compatibility(version = "1.8.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "partial support")
  fun appLocale(countryCode: Any?) {
    // Looks the code up in Country.Countries; an unknown code gives null, which clears any locale
    // set before.
    appLocale = Country.Countries.get(countryCode)?.locale()
  }
  /**
   * Alias of appLocale(countryCode) under a setter-style name.
   */
  fun setAppLocale(countryCode: Any?) = appLocale(countryCode)

  override var posData: PersistableBundle?

  @Compatibility(version = "1.4.2", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "no updates")
  var processingUpdates: Boolean?

  @Deprecated("As of 1.4.0, use RequestOptions.posData", ReplaceWith("posData"))
  var appData: PersistableBundle?

  @Compatibility(version = "1.7.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "manual switch back required")
  @Compatibility(version = "1.9.0", operator = RenbezaApp.LessThan, outcome = Outcome.DEFAULT, note = "coerced 6s minimum for any outcome")
  @Compatibility(version = "2.2.4", operator = RenbezaApp.LessThan, outcome = Outcome.DEFAULT, note = "coerced 3s minimum success, 6s for failure")
  var switchBackTimeout: Long?

  @Compatibility(version = "1.9.0", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "Extras.EXTRA_POS_DATA, Extras.EXTRA_TIME")
  var activityToResume: ComponentName?

  var resumedDeadline: Long?

  override fun immutable(): Boolean

  override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T

  /**
   * Takes a single key and value; its RequestOptions return type lets calls be chained.
   */
  fun posData(key: String, value: Any?): RequestOptions

}
