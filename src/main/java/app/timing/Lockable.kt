/*
 * Pairs a name with an object that callers synchronize on.
 */
package app.timing

interface Lockable: Named {
	val lock: Any
}
