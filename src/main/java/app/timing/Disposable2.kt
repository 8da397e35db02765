package app.timing

/**
 * Exposes only whether the object has been disposed.
 */
interface Disposable2 {
	val disposed:Boolean
}
