package app.timing

/**
 * Exposes only whether the object has been disposed.
 */
interface Disposable2 {
	val disposed:Boolean
}

/** The name most callers use for [Disposable2]. */
typealias Disposable = Disposable2
