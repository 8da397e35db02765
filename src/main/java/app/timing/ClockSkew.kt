/*
 * Derives the offset between the app's clock and this device's clock from one message. The skew is
 * the app's time (the sent time, or the received time when sent is 0) minus the device's arrival
 * time. adjust and format use it to shift device times onto the app's clock. withReceivedTime
 * chains a new reading that keeps the current skew as its old one, which localTimeWithOldSkew then
 * uses. Example: a message sent at 10000 that arrives at device time 9000 gives a skew of 1000, so
 * adjust(5000) is 6000.
 */
package app.timing

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The Renbeza app's clock as this device sees it, from the times a message carries: when the app
 * sent it and when it received the request it answers, and this device's time when it arrived.
 */
class ClockSkew @JvmOverloads constructor(
    /** The app's time when it sent the message; 0 when it gave only its received time. */
    val sentTime: Long,
    /** The app's time when it received the request. */
    val receivedTime: Long,
    /** This device's time when the message arrived. */
    val timestamp: Long = System.currentTimeMillis(),
    /** The skew known before this message, if any. */
    private val oldSkew: Long? = null,
    private val zone: TimeZone = TimeZone.getDefault(),
) {

    val lastUpdate: Long get() = timestamp

    /** The app's time of the message. */
    fun serverTime(): Long = if (sentTime != 0L) sentTime else receivedTime

    /** How far the app's clock is ahead of this device's, in milliseconds. */
    fun skew(): Long = serverTime() - timestamp

    /**
     * unit.convert truncates toward zero, so a skew of 1500 ms is 1 in SECONDS.
     */
    fun getTime(unit: TimeUnit): Long = unit.convert(skew(), TimeUnit.MILLISECONDS)

    /** This device's time of the message by the skew known before it (by this one when none was). */
    fun localTimeWithOldSkew(): Long = serverTime() - (oldSkew ?: skew())

    /** This device's time of the message by this skew. */
    fun localTimeWithUpdatedSkew(): Long = serverTime() - skew()

    /**
     * With an old skew of 800 and the app time 10000, this gives 9200.
     */
    fun deviceTime(): Long = localTimeWithOldSkew()

    /**
     * This is serverTime minus (serverTime minus timestamp), so it always equals timestamp.
     */
    fun estimated(): Long = localTimeWithUpdatedSkew()

    fun timeZone(): TimeZone = zone

    fun zone(): TimeZone = zone

    /** This device's [time] on the app's clock. */
    fun adjust(time: Long): Long = time + skew()

    /** This device's current time on the app's clock. */
    fun syncedTime(): Long = adjust(System.currentTimeMillis())

    /** A later message that gave only its received time: this skew becomes the old one. */
    fun withReceivedTime(receivedTime: Long): ClockSkew? =
        ClockSkew(0L, receivedTime, System.currentTimeMillis(), skew(), zone)

    /** This device's [time] on the app's clock, as a log date. */
    fun format(time: Long): String = TimeFormatter.format(adjust(time))

    /**
     * Shows the app's time as local date text, followed by the skew in milliseconds.
     */
    override fun toString(): String = ObjectFormatter.format(this, arrayOf(TimeFormatter.format(serverTime()), skew()))

    /**
     * DEFAULT has every time at 0, so its skew is 0 and its adjust leaves times unchanged; the
     * companion's format relies on this.
     */
    companion object {
        /** No skew: times stay this device's. */
        @JvmField
        val DEFAULT = ClockSkew(0L, 0L, 0L)

        // One shared formatter whose zone is always UTC, whatever the device's zone.
        @JvmField
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // SimpleDateFormat keeps mutable state while it formats, so calls take turns on its
        // monitor.
        @JvmStatic
        fun formatUtc(date: Date): String = synchronized(utcFormat) { utcFormat.format(date) }

        /** [time] as a log date, without skew. */
        fun format(time: Long): String = DEFAULT.format(time)
    }
}
