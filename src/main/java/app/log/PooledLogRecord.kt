/*
 * Holds one log entry's fields in a reusable record, and its reference count decides when it goes
 * back to the pool. The count starts at 1, and acquireIfFree claims a record whose count is 0.
 * fill sets the fields. Each parent read adds a reference, while each lineNumber read or
 * recycleIfUnused call drops one, and the record passes to LogTag.recycle at zero. takeSequence
 * returns the sequence and clears every field.
 */
package app.log

import app.log2.LogEntry
import java.util.Objects
import kotlin.math.sign

class PooledLogRecord : LogEntry {
	private var sequence: Int? = null
	private var serverTime: Long? = null
	private var deviceTime: Long? = null
	private var levelValue: Int? = null
	private var rootValue: String? = null
	private var tagValue: String? = null
	private var threadValue: String? = null
	private var session: Any? = null
	private var refCount: Int = 1

	override fun compareTo(other: LogEntry): Int {
		// Compares the sequence with the other entry's level, which on this class is also the
		// sequence, and breaks ties by device time against nanos.
		val n = ((sequence ?: 0) - other.level).sign
		if (n != 0)
			return n
		return ((deviceTime ?: 0L) - other.nanos).sign
	}
	/**
	 * Each call adds one reference that must be matched by one lineNumber read, which gives it
	 * back.
	 */
	override val parent: PooledLogRecord get() {
		synchronized(this) {
			++refCount
		}
		return this
	}

	fun fill(
		sequence: Int,
		serverTime: Long?,
		deviceTime: Long,
		level: Int,
		root: String?,
		tag: String,
		thread: String,
		session: Any?
	): PooledLogRecord {
		this.sequence = sequence
		this.serverTime = serverTime
		this.deviceTime = deviceTime
		this.levelValue = level
		this.rootValue = root
		this.tagValue = tag
		this.threadValue = thread
		this.session = session
		return this
	}

	fun takeSequence(): Int {
		val result = this.sequence ?: 0
		this.sequence = null
		this.serverTime = null
		this.deviceTime = null
		this.levelValue = null
		this.rootValue = null
		this.tagValue = null
		this.threadValue = null
		this.session = null
		return result
	}

	override val tag: String get() {
		// The cast throws while the record is unfilled or cleared, and root, thread and nanos
		// behave the same way.
		return this.tagValue as String
	}

	override val pid: Int get() {
		// pid returns the level passed to fill, while level returns the sequence.
		return this.levelValue as Int
	}

	fun acquireIfFree(): PooledLogRecord? {
		synchronized(this) {
			// The lock covers both the check and the set, so two callers cannot both claim the
			// same free record.
			if (this.refCount != 0)
				return null
			this.refCount = 1
		}
		return this
	}

	override fun equals(other: Any?): Boolean {
		if (other !is PooledLogRecord)
			return false
		if (other === this)
			return true
		return (this.sequence == other.sequence && this.deviceTime == other.deviceTime)
	}

	override val level: Int get() {
		return this.sequence!!
	}

	override val root: String get() {
		return this.rootValue as String
	}

	override val thread: String get() {
		return this.threadValue as String
	}

	override val lineNumber: Int get() {
		val rc = synchronized(this) {
			--refCount
			refCount
		}
		// Hand the record back to the pool once nothing references it anymore.
		if (rc == 0)
			LogTag.recycle(this);
		return rc
	}

	/**
	 * Gives back the record's own reference, as a lineNumber read does; the record returns to the
	 * pool once nothing references it.
	 */
	fun recycleIfUnused(): Int = lineNumber

	override fun hashCode(): Int {
		return Objects.hash(sequence, deviceTime);
	}

	override val payload: Any? get() {
		return this.session
	}

	override val timestamp: Long? get() {
		return this.serverTime
	}

	override val nanos: Long get() {
		return this.deviceTime as Long
	}

	override fun toString(): String {
		return this.tagValue ?: "null"
	}
}
