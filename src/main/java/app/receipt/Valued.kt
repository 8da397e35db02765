/*
 * Gives traits a payload value in addition to their name.
 */
package app.receipt

interface Valued<T> {
    val value: T
}
