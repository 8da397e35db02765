package app.timing

/**Basic no-op impl of [this interface][Named] that always returns [name]. **/
fun namedOf(name:String):Named = object:Named{
	// Fixed at creation; toString shows the same name.
	override val name: String = name
	override fun toString(): String = name
}
/**Creates a [Lockable] named [name], using [lock] as an arbitrary mutex.
 * If [lock] is `null`, then the [Lockable] is its own [Lockable.lock].
 * **/
fun newLock(name:String, lock: Any? = null):Lockable = NamedLock(name, lock)
/**Creates a [Lockable] named [name] that shares this [Lockable.lock]. **/
fun Lockable.lockedNamed(name: String) = newLock(name, this.lock)
