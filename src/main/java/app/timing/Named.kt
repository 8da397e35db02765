/*
 * Exposes a read-only name; Lockable builds on it to label locks.
 */
package app.timing

interface Named {
	val name:String
}
