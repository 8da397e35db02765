/*
 * Defines the bundle keys for request and result extras and reads them back: getRequest turns a
 * request bundle into a formatted message string, and the age helpers compare the stored send time
 * with the current clock. Every age check goes through getElapsedTime, so a missing or zero time
 * extra makes them answer null, and the run helpers then skip their action.
 */
package app.constants

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import app.timing.ObjectFormatter
import app.timing.TimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Extra names for request and result bundles, with helpers to read them.
 */
object IntentExtras {
    // region Request Extras
    const val TIME_EXTRA = "RENBEZA_TIME"
    const val REQUEST_ID_EXTRA = "RENBEZA_REQUEST_ID"
    const val REQUEST_STATE_EXTRA = "RENBEZA_REQUEST_STATE"
    const val TOKEN_EXTRA = "RENBEZA_TOKEN"
    const val LOCALE_EXTRA = "RENBEZA_LOCALE"
    /**
     * Kept only when it is a PersistableBundle; any other Parcelable under this key becomes null
     * through the safe cast in getRequest.
     */
    const val POS_DATA_EXTRA = "RENBEZA_POS_DATA"
    // endregion "Request Extras"

    // region Result Extras
    const val CODE_EXTRA = "RENBEZA_CODE"
    // endregion "Result Extras"

    // region Intent Methods

    fun Intent?.getRequest(
        maxAge: Long = 2000L,
        units: TimeUnit = TimeUnit.MILLISECONDS,
        includePosData: Boolean = true,
    ) = this?.extras.getRequest(maxAge, units, includePosData)

    /**
     * Returns null only for a null bundle; a bundle without a request id, or one whose reading or
     * formatting throws, yields the bundle's toString instead of a message.
     */
    fun Bundle?.getRequest(
        maxAge: Long = 2000L,
        units: TimeUnit = TimeUnit.MILLISECONDS,
        includePosData: Boolean = true,
    ): String? {
        var result: String? = null

        if (this != null) {
            try {
                val id = getString(REQUEST_ID_EXTRA)

                if (id != null) {
                    val posData = if (includePosData) getParcelable<Parcelable?>(POS_DATA_EXTRA) as? PersistableBundle else null
                    val state = getString(REQUEST_STATE_EXTRA)
                    // getLong gives 0 for a missing key, and 0 is the no-time marker here, so no
                    // formatted time is passed.
                    val time = getLong(TIME_EXTRA)
                    // The last value, the elapsed-time flag, uses the same age check as
                    // isOlderThanAge; with no time extra it is false.
                    val message = ObjectFormatter.format(
                        this,
                        args = arrayOf(
                            id,
                            state,
                            if (time != 0L) TimeFormatter.format(time) else null,
                            getElapsedTime(this, units),
                            getString(TOKEN_EXTRA),
                            getString(LOCALE_EXTRA),
                            posData,
                            this.isOlderThanAge(maxAge, units) == true,
                        ),
                    )

                    result = message
                }
            }

            catch (e: Throwable) {
                // falls back to the bundle's own string form below
            }
        }

        val answer = result ?: this?.toString()

        return answer
    }
    // endregion "Intent Methods"

    // region Bundle Methods

    fun Bundle?.isWithinAge(maxAge: Long, units: TimeUnit = TimeUnit.MILLISECONDS): Boolean? {
        // The bound is inclusive, and elapsed time is already truncated to the given units, so
        // 2999 ms checked against maxAge 2 in SECONDS counts as 2 and passes.
        val elapsedTime = getElapsedTime(this, units)

        val answer =
            when {
                elapsedTime != null -> elapsedTime <= maxAge
                else -> null
            }

        return answer
    }

    fun <T: Any?> Bundle?.runIfWithinAge(
        maxAge: Long,
        units: TimeUnit = TimeUnit.MILLISECONDS,
        action: Bundle.() -> T,
    ): T? {
        var result: T? =
            when {
                // A true isWithinAge already implies a non-null bundle; the null check lets the
                // compiler treat this as a Bundle for the action. A null answer can mean too old,
                // no time, a thrown exception or an action that returned null.
                this.isWithinAge(maxAge, units) == true && this != null -> try {
                    this.action()
                }

                catch (e: Throwable) {
                    null
                }

                else -> null
            }

        val answer = result

        return answer
    }

    fun Bundle?.isOlderThanAge(minAge: Long, units: TimeUnit = TimeUnit.MILLISECONDS): Boolean? {
        val elapsedTime = getElapsedTime(this, units)

        val answer =
            when {
                // Also inclusive, so at exactly the limit both isWithinAge and this check are
                // true.
                elapsedTime != null -> elapsedTime >= minAge
                else -> null
            }

        return answer
    }

    fun <T: Any?> Bundle?.runIfOlderThanAge(
        minAge: Long,
        units: TimeUnit = TimeUnit.MILLISECONDS,
        action: Bundle.() -> T?,
    ): T? {
        var result: T? =
            when {
                this.isOlderThanAge(minAge, units) == true && this != null -> try {
                    this.action()
                }

                catch (e: Throwable) {
                    null
                }

                else -> null
            }

        val answer = result

        return answer
    }
    // endregion "Bundle Methods"

    // region Standalone Methods

    fun getElapsedTime(bundle: Bundle?, units: TimeUnit = TimeUnit.MILLISECONDS): Long? {
        // Age is measured on the wall clock in milliseconds, then converted. A time stamped 2500
        // ms ago gives 2 in SECONDS. A future stamp gives a negative age, which passes
        // isWithinAge.
        val answer =
            when (bundle) {
                null -> null
                else -> bundle.getLong(TIME_EXTRA).let { target ->
                    when (target) {
                        0L -> null
                        else -> (System.currentTimeMillis() - target)
                    }
                }?.let { elapsedTime ->
                    units.convert(elapsedTime, TimeUnit.MILLISECONDS)
                }
            }

        return answer
    }
    // endregion "Standalone Methods"
}
