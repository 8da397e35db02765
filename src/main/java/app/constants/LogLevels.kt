/*
 * Three integer size constants in ascending order: 8, 14, 19.
 */
package app.constants

object LogLevels {
  const val SIZE_SMALL = 8
  const val SIZE_MEDIUM = 14
  const val SIZE_LARGE = 19
}
