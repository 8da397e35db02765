/*
 * Extension property that is true only for integers greater than zero.
 */
package app.log2

val Int.isPositive get() = this > 0
