/*
 * Wraps a level scale, or an options' scale at its minimum level by default, in a Levelable.
 */
package app.log2

import app.log.Leveler

fun LogLevels.toLevelable(level: Int = min): Levelable {
    return Leveler(this, level)
}

fun LogOptions2.toLevelable(level: Int? = null): Levelable {
    return levels.toLevelable(level ?: minLevel)
}
