/*
 * Describes a current level on a LogLevels scale, answers whether levels are enabled, combines two
 * levels and derives copies at other levels.
 */
package app.log2

interface Levelable {
    val levels: LogLevels
    val level: Int
    /**
     * Falls back to the plain number when formatLevel returns null.
     */
    val name: String get() = levels.formatLevel(level) ?: level.toString()
    val lower: Levelable
    val upper: Levelable

    fun combineMin(levelA: Int, levelB: Int): Int
    fun combineMax(levelA: Int, levelB: Int): Int

    fun isEnabledFor(tag: LogEntry, level: Int): Boolean

    fun isEnabled(level: Int): Boolean
    fun isEnabledWith(levelA: Int, levelB: Int?): Boolean
    fun isLevelEnabled(level: Int) = isEnabled(level)

    fun withLevel(level: Int?): Levelable
}
