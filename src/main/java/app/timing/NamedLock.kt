/*
 * Locks on the given object, else on itself; toString appends a shared lock's identity hash.
 */
package app.timing

class NamedLock(override val name:String, lockOrNull: Any?): Lockable {
	override val lock: Any = lockOrNull ?: this
	override fun toString():String{
		return if(lock === this) name else "${name}:${System.identityHashCode(lock)}"
	}

}
