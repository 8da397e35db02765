/*
 * Three ordinal state constants, numbered from zero.
 */
package app.request

/**
 * Ordinal state values.
 */
object ResultStates {
    const val STATE_FIRST : Int =0
    const val STATE_SECOND : Int =1
    const val STATE_THIRD : Int =2
}
