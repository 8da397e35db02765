package app.timing

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.sign

/**@param T the type of [value]. **/
sealed class TimePoint<T>: Comparable<TimePoint<*>>{
	/**Factory functions.
	 * @see of
	 * @see nowWithValue
	 * @see ValuePoint**/
	companion object {
		/**
		 * This is one shared instance for every T; it is safe to cast because it has neither time
		 * nor value.
		 */
		private val NOT_OCCURRED = ValuePoint<Any?>(null, null)
		fun now():TimePoint<*> = ValuePoint(nowMillis(), null)
		/**@param value if `null`, a shared not-occurred point is returned.
		 * @see nowWithValue
		 * @see MutableTimePoint.snapshot **/
		@Suppress("UNCHECKED_CAST")
		fun <T> of(value:T? = null):TimePoint<T> = if(value == null) NOT_OCCURRED as TimePoint<T> else ValuePoint(null, value)
		/**@param pointInTime we use its [TimePoint.time] value.
		 * @see MutableTimePoint.snapshot
		 * @see nowWithValue **/
		fun <T> atTime(value:T?, pointInTime:TimePoint<*>):TimePoint<T> = ValuePoint(pointInTime.time, value)
		/**@return a new instance with the current time and [value]. **/
		fun <T> nowWithValue(value:T?):TimePoint<T> = ValuePoint(nowMillis(), value)
		/**Creates a new [MutableTimePoint]. **/
		fun <T> newMutable():MutableTimePoint<T> = MutableTimePoint()
	}
	abstract val time:Long?
	/**Arbitrary output [value]. **/
	abstract val value:T?
	/**Same as [value]. **/
	val valueOrNull:T? get() = value
	override fun compareTo(other: TimePoint<*>): Int {
		val myTime = time
		val objTime = other.time
		return when {
			// When both times are null this returns -1 both ways, so two not-occurred points never
			// compare as 0, and equals is false unless they are the same instance.
			myTime == null -> -1 //-1 means "less than" and belonging to the past
			objTime == null -> 1 //1 means "greater than" (or "more future")
			else -> (myTime - objTime).sign
		}
	}
	/**@return [time] in the given [unit]
	 * or `null` if [time] was null.
	 * @param unit the unit to get [time] in.
	 * @see time **/
	fun getTimeIn(unit: TimeUnit): Long? = time?.let{ unit.convert(it, TimeUnit.MILLISECONDS) }
	/**@return if [time] is not `null` then result of [SimpleDateFormat.format] wrapping
	 * [Date] ("??" on failure), else "not occurred".
	 * @see time **/
	fun format(format:SimpleDateFormat):String = time?.let{ locTime ->
		try{ format.format(Date(locTime)) }
		catch(e:Exception){ "??" }
	} ?: "not occurred"
	/**@return [time] less [other]'s [time] or `null`
	 * if either's [time] property is `null`
	 * @see time **/
	fun elapsedSince(other: TimePoint<*>): Long? {
		val myTime = time
		val objTime = other.time
		// A positive result means this point is later than the other.
		return if(myTime == null || objTime == null) null
		else myTime - objTime
	}
	/**@return the time since [time] in the given [unit]
	 * based on the current [System.currentTimeMillis]
	 * or `null` if [time] was `null`
	 * @param unit the unit of the result
	 * @see time
	 * @see elapsedSince **/
	fun timeSinceOccurred(unit: TimeUnit = TimeUnit.MILLISECONDS): Long? {
		// The result can be negative if the system clock moved backwards.
		return time?.let { unit.convert(nowMillis() - it, TimeUnit.MILLISECONDS) }
	}
	/**Was this ever encountered or was [record] more recently called than [reset]?
	 * @see hasOccurred **/
	val isOccurred:Boolean get() = hasOccurred()

	/**Has this occurred and is [value] equal to the given one?
	 * @param value a value to check.
	 * @see isOccurred
	 * @see hasOccurred
	 * @see elapsedSince
	 * @see timeSinceOccurred **/
	fun hasValue(value: T?): Boolean = hasOccurred() && this.value == value

	/** Determines milliseconds since occurrence using system time.
	 * @see timeSinceOccurred */
	fun millisSinceOccurred(): Long? = timeSinceOccurred()
	/**Hash value based on [time] and [value]. */
	override fun hashCode(): Int = Objects.hash(time, value)

	/**Do values match and times perfectly align?
	 * Does not need to be identical instance.
	 * Note: this implementation is bidirectional.
	 * @see equals **/
	override fun equals(other: Any?): Boolean {
		return when {
			this === other -> true
			other !is TimePoint<*> -> false
			// This is consistent with compareTo: equal times are required, and any null time
			// fails.
			this.compareTo(other) != 0 ->  false //probably unlikely, but...
			this.value != other.value -> false
			else -> true
		}
	}
	/**@see isOccurred**/
	val isNotOccurred:Boolean get() = !hasOccurred()
	/**@see isNotOccurred**/
	fun hasOccurred():Boolean = time != null
	/**@return if [time] was `null`, then return a constant [String],
	 * else [Long.toString] of [time].
	 * @see time **/
	override fun toString():String = time.let{ if(it == null) "not occurred" else "$it" }
}
