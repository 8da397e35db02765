/*
 * Holds one mutable value and a lock object: reading value and calling update synchronize on that
 * lock, while setUnlocked and peekValue read or write stored without it.
 */
package app.log

class LockedRef<T>(@JvmField var stored: T, val lock: Any = Any()) {
    val value: T
        get() = synchronized(lock) { stored }

    fun update(newValue: T): T {
        synchronized(lock) {
            stored = newValue
        }
        return newValue
    }

    fun setUnlocked(newValue: T): T {
        stored = newValue
        return newValue
    }

    fun peekValue(): T = stored
    override fun toString(): String = stored.toString()
}
