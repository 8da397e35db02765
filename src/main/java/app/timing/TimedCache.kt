package app.timing

/**A [LinkedHashMap] that stores the epoch time of the last edit, as well as optionally a
 * [metadata field][Pair].
 * [put] returns an empty [Pair] entry if the key had no previous entry, rather than null, so
 * callers can more easily chain [Pair.first].
 * It also synchronizes [output][describe] on [this] alone.
 * @param limit max size before the eldest entry is removed.
 *
 * @see [MutableMap.get]
 * @see [kotlin.collections.MutableMap.set]
 * @see [MutableMap.containsKey]
 * @see [MutableMap.clear]
 * **/
internal class TimedCache<K>(val limit:Int = 64) {
	/**
	 * Returned by put when the key had no entry, so callers can read first without a null check.
	 */
	val emptyEntry = 0L to null
	private val entries = LinkedHashMap<K,Pair<Long,Any?>>()
	/**@return the previous entry's *epoch time* and *value*, or [emptyEntry] if there was none. **/
	fun put(key: K, value: Any? = null):Pair<Long,Any?> = synchronized(this){
		// The insertion order of LinkedHashMap is kept on re-put, so the eldest entry is the first
		// one inserted, not the least recently touched.
		entries.put(key, System.currentTimeMillis() to value).also{
			// Only one entry is dropped per put, which is enough since each put adds at most one.
			if(entries.size> limit) {
				val it = entries.iterator()
				it.next()
				it.remove()
			}
		}
	} ?: emptyEntry

	fun describe(verbose: Boolean): String {
		synchronized(this) {
			return if(verbose) {
				entries.entries.joinToString(prefix = entries.size.toString() + "=[", postfix = "]", separator = ", ") {
					"${it.key}:${it.value.first}" + (it.value.second?.let { data -> "=" + data } ?: "")
				}
			} else {
				entries.size.toString() + "=" + entries.keys
			}
		}
	}
	override fun toString():String{
		return describe(true)
	}
	fun clear(){
		synchronized(this){ entries.clear() }
	}

	fun containsKey(key: K): Boolean {
		synchronized(this){ return key in entries.keys }
	}
}
