/*
 * Defines the contract for a client request and the Intent extra keys and readers that go with it.
 * A request exposes its action, its manager, its id, its state and its timestamps, and takes its
 * log from its manager. The companion's Intent readers unwrap extras, where a null Intent gives a
 * null Bundle, and pass them to the matching Bundle readers. The Bundle readers go through
 * IntentExtras, and all but age read through runIfWithinAge with a maxAge that defaults to 2
 * minutes.
 */
package io.renbeza.client

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import app.constants.IntentExtras
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MINUTES
import kotlin.jvm.JvmStatic

/**
 * Represents a client request.
 */
interface Request : Chunkable, LogProvider, Output {
  val action: Action<*>
  val manager: Manager<out Action<*>>

  /**
   * Generic typed view of the action; the caller picks T.
   */
  fun <R, T : Action<R>> action(): T
  /**
   * Generic typed view of the options; the caller picks T.
   */
  fun <T : RequestOptions> options(): T

  val id: String
  /**
   * Nullable, so a request may carry no request code.
   */
  val requestCode: Long?
  val capabilities: Capabilities

  val options: RequestOptions

  val state: RequestState
  val readOnly: Boolean
  val mustRemainInBackground: Boolean

  val created: Long
  val updated: Long
  /**
   * Nullable, so a request may have no processed time.
   */
  val processed: Long?
  val duration: Long?

  val abortAttempted: Long?
  val dispatchingCallback: Int?

  override val log get() = manager.log
  override fun immutable(): Boolean
  override fun processChunk(current: ChunkedList.Chunk): Boolean
  override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T
  fun process(): Boolean

  /**
   * The reason is optional and defaults to null.
   */
  fun abort(detailedCode : Int, reason : String? = null) : Boolean

  companion object Extras {
    const val EXTRA_REQUEST_STATE                         = "RENBEZA_REQUEST_STATE"
    const val EXTRA_REQUEST_ID                            = "RENBEZA_REQUEST_ID"
    const val EXTRA_TOKEN                                 = "RENBEZA_TOKEN"
    const val EXTRA_LOCALE                                = "RENBEZA_LOCALE"

    /**
     * Renbeza apps older than 1.9.0 do not supply this extra, so readers get null.
     */
    @Compatibility(version = "1.9.0", operator = RenbezaApp.LessThan, outcome = Outcome.NULL)
    const val EXTRA_POS_DATA = "RENBEZA_POS_DATA"

    /**
     * Like EXTRA_POS_DATA, Renbeza apps older than 1.9.0 do not supply this extra, so readers get
     * null.
     */
    @Compatibility(version = "1.9.0", operator = RenbezaApp.LessThan, outcome = Outcome.NULL)
    const val EXTRA_TIME = "RENBEZA_TIME"

    /**
     * Unwraps the extras and delegates to Bundle.age, so a null Intent is passed on as a null
     * Bundle.
     */
    @JvmStatic @JvmOverloads fun Intent?.age(unit: TimeUnit = MINUTES) = (this?.extras).age(unit)

    /**
     * Elapsed time comes from IntentExtras.getElapsedTime and is expressed in the given unit,
     * minutes by default.
     */
    @JvmStatic @JvmOverloads fun Bundle?.age(unit: TimeUnit = MINUTES): Long? = IntentExtras.getElapsedTime(this, unit)

    @JvmStatic @JvmOverloads fun Intent?.getString(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES): String? = (this?.extras).getString(name, maxAge, unit)

    /**
     * The read runs inside runIfWithinAge, with maxAge counted in unit: the defaults 2 and MINUTES
     * mean a two-minute limit.
     */
    @JvmStatic @JvmOverloads fun Bundle?.getString(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES): String? = with(IntentExtras) { this@getString.runIfWithinAge(maxAge, unit) { getString(name) } }

    @JvmStatic @JvmOverloads fun Intent?.getLong(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES) = (this?.extras).getLong(name, maxAge, unit)

    /**
     * The containsKey check lets a missing key give null rather than Bundle.getLong's 0, so a
     * stored 0 and a missing key stay distinct.
     */
    @JvmStatic @JvmOverloads fun Bundle?.getLong(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES): Long? = with(IntentExtras) { this@getLong.runIfWithinAge(maxAge, unit) { if (containsKey(name)) getLong(name) else null } }

    @JvmStatic @JvmOverloads fun Intent?.getBundle(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES): PersistableBundle? = (this?.extras).getBundle(name, maxAge, unit)

    /**
     * Reads the extra as a PersistableBundle parcelable under the same age gate.
     */
    @JvmStatic @JvmOverloads fun Bundle?.getBundle(name: String, maxAge: Long = 2, unit: TimeUnit = MINUTES): PersistableBundle? = with(IntentExtras) { this@getBundle.runIfWithinAge(maxAge, unit) { getParcelable<PersistableBundle>(name) } }

    @JvmStatic @JvmOverloads fun Intent?.toString(maxAge: Long = 2, unit: TimeUnit = MINUTES, includePosData: Boolean = true) = (this?.extras).toString(maxAge, unit, includePosData)

    /**
     * Builds the request view with IntentExtras.getRequest, passing includePosData, which defaults
     * to true, and returns that view's toString.
     */
    @JvmStatic @JvmOverloads fun Bundle?.toString(maxAge: Long = 2, unit: TimeUnit = MINUTES, includePosData: Boolean = true): String = with(IntentExtras) { this@toString.getRequest(maxAge, unit, includePosData) }.toString()
  }
}
