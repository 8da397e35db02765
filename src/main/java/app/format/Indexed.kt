/*
 * Single-method interface for anything that reports an integer index.
 */
package app.format

fun interface Indexed {
    fun index(): Int
}
