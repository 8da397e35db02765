package app.timing

import java.util.concurrent.TimeUnit

/**This is a mutable [TimePoint]. Reads are synchronized, the plain setters are not. **/
class MutableTimePoint<T> : TimePoint<T>(){
	/**
	 * Only the reads go through the lock; writes inside record and reset hold it already.
	 */
	override var time: Long? = null
		get() = synchronized(lock){ field }
	override var value: T? = null
		get() = synchronized(lock){ field }
	/**
	 * This is a private monitor, so outside code cannot hold it and block readers.
	 */
	private val lock = Any()
	var count:Int = 0
		get() = synchronized(lock){ field }
	/**Clears time and value, and the count if [clearCount] is `true`.
	 * @return this. **/
	fun reset(clearCount: Boolean = true): TimePoint<T> {
		synchronized(lock){
			time = null
			value = null
			if(clearCount) count = 0
		}
		return this
	}
	/**Records the current time and increments the count.
	 * The new [value] is stored if the old value is `null`, or if it is a different instance
	 * and [keepValue] returns `false`.
	 * @return the recorded time if no time was set before, else `null`.
	 * @param keepValue called with `old, new` to decide whether the old value is kept.
	 * @see tryRecord
	 * **/
	fun record(value:T? = null, keepValue:(old: T?, new: T?) -> Boolean):Long?{
		synchronized(lock){
			val now = System.currentTimeMillis()
			// This is non-null only on the first record after construction or reset.
			val firstTime = now.takeIf{ time == null }
			time = now
			// The identical instance is never replaced, and keepValue is consulted only when the
			// stored value is non-null and a different object.
			this.value.let{ prev -> if(prev == null || (prev !== value && !keepValue(prev, value))) this.value = value }
			count++
			return firstTime
		}
	}

	/**Records [System.currentTimeMillis] and [value].
	 * @param keepValue if `true`, then an existing non-null value is kept.
	 * @see [tryRecord]
	 * @return the recorded time if no time was set before, else `null`. **/
	fun record(value:T? = null, keepValue:Boolean = false):Long?{
		return record(value){ _, _ -> keepValue }
	}

	/**@return the value of [block] or `null` if [TimePoint.time] is null.
	 * @param block called inside [lock]. **/
	fun <S> withElapsed(
		unit: TimeUnit = TimeUnit.MILLISECONDS,
		block: MutableTimePoint<T>.(
			time: Long, elapsed: Long, value: T?, count: Int
		) -> S
	): S? {
		synchronized(lock) {
			val startTime = time ?: return null
			// The elapsed time is truncated to the unit, e.g. 1999 ms in SECONDS gives 1.
			val nowTime = unit.convert(System.currentTimeMillis() - startTime, TimeUnit.MILLISECONDS)
			return block(this, startTime, nowTime, value, this.count)
		}
	}

	/**A convenience method which only calls [record] if the current [TimePoint.time] is null.
	 * This may be used in combination with [reset] to profile the first of a given event in
	 * a sequence of events.
	 * @param value passed to [record]
	 * @return `true` if this call resulted in the initial record.
	 * @see record **/
	fun tryRecord(value:T? = null): Boolean {
		// Both the check and the record are under one lock, so two callers cannot both get true.
		// The lock is reentrant, so record may lock again.
		synchronized(lock) {
			val prevTime = time
			if(prevTime != null) return false
			record(value)
		}
		return true
	}
	/**Returns a new [TimePoint] representing the current time and value. **/
	fun snapshot(): TimePoint<T> {
		// Takes time and value under the same lock so the snapshot is consistent.
		return synchronized(lock){ ValuePoint(time?.toLong(), value) }
	}
}
