/*
 * Wraps a LogLevels range as a threshold check. The constructor orders min and max, and inverted
 * records whether they were swapped. Any level outside the range, or equal to noLevel, is
 * normalized to the neutral level, which never enables anything. Every comparison flips direction
 * when inverted is set. withLevel, lower and upper return Levelers over the same levels and never
 * change this one.
 */
package app.log

import app.log2.LogEntry
import app.log2.LogLevels
import app.log2.Levelable
import java.util.Objects

class Leveler(override val levels: LogLevels, level: Int) : Levelable {

    val neutralLevel: Int
    override val level: Int

    /**
     * @return `true` if the configured minimum level is greater than the maximum one.
     */
    var inverted: Boolean
        private set
    val minLevel: Int
    private val maxLevel: Int

    init {
        neutralLevel = levels.noLevel
        var e = levels.min
        var s = levels.max
        // Example: min 5 and max 1 set inverted and store minLevel 1 and maxLevel 5.
        inverted = e > s
        if (inverted) {
            val t = s
            s = e
            e = t
        }
        minLevel = e
        maxLevel = s
        // This must run after minLevel and maxLevel are assigned, because normalize reads them.
        this.level = normalize(level)
        // The neutral value has to lie outside the range, or a real level could not be told apart
        // from no level; noLevel 0 with range 1..5 passes.
        require(!(minLevel <= neutralLevel && neutralLevel <= maxLevel)) { "$neutralLevel != [$minLevel,$maxLevel]" }
    }

    override fun isEnabled(level: Int): Boolean {
        if (this.level == neutralLevel) {
            return false
        }
        val l = normalize(level)
        // Non-inverted example: with level 3, isEnabled(2) is true and isEnabled(4) is false.
        // Inverted reverses the test.
        return l != neutralLevel && if (inverted) this.level <= l else this.level >= l
    }

    /**
     * From neutral this jumps to levels.max. Stepping past maxLevel normalizes back to neutral,
     * e.g. 5 to 6 with max 5.
     */
    override val lower: Leveler
        get() = withLevel(if (level == neutralLevel) levels.max else (level + 1))

    fun labelOf(level: Int): String {
        val levels: LogLevels = levels
        val levelName: String? = levels.formatLevel(level)
        return if (levelName.isNullOrBlank()) level.toString() else levelName
    }

    override val upper: Leveler
        get() = withLevel(if (level == neutralLevel) levels.min else (level - 1))

    override fun equals(other: Any?): Boolean {
        return if (other !is Leveler) {
            return false
        } else if (this === other) {
            true
        } else level == other.level &&
                neutralLevel == other.neutralLevel &&
                minLevel == other.minLevel &&
                maxLevel == other.maxLevel
    }

    override fun hashCode(): Int {
        return Objects.hash(level, neutralLevel, minLevel, maxLevel)
    }

    override fun toString(): String {
        val min = if (inverted) maxLevel else minLevel
        val max = if (inverted) minLevel else maxLevel
        return "Leveler[level: ${labelOf(level)}; min: $min=${labelOf(min)}; max: $max=${labelOf(max)}]"
    }

    fun normalize(level: Int): Int {
        return if (level == neutralLevel || maxLevel < level || minLevel > level) neutralLevel else level
    }

    fun levelForName(name: String?): Int {
        // A null name is parsed as the empty string, and a null parse result falls back to
        // maxLevel.
        return levels.parseLevel(name ?: "", maxLevel) ?: maxLevel
    }

    override fun withLevel(level: Int?): Leveler {
        val normalized: Int = normalize((level ?: this.level))
        // Returns this when the normalized level is unchanged; a null argument keeps the current
        // level.
        return if (this.level == normalized) this else Leveler(levels, normalized)
    }

    fun label(): String {
        return labelOf(level)
    }

    override fun combineMin(levelA: Int, levelB: Int): Int {
        var x: Int = normalize(levelA)
        var y: Int = normalize(levelB)
        if (x != neutralLevel) {
            if (y == neutralLevel) {
                return x
            }
            // Non-inverted, x 2 and y 4 return y, the larger; inverted returns the smaller. A
            // neutral side yields the other side.
            if (if (x <= y) inverted else !inverted) {
                return x
            }
        }
        return y
    }

    override fun isEnabledWith(levelA: Int, levelB: Int?): Boolean {
        val l = normalize(levelA)
        if (!isEnabled(l)) {
            return false
        }
        if (levelB == null) {
            return true
        }
        val ll = normalize(levelB)
        // levelA must pass isEnabled, and non-inverted it must also satisfy levelA <= levelB. With
        // threshold 4, levels 2 and 3 pass, but 3 and 2 do not.
        return ll != neutralLevel && if (inverted) l >= ll else l <= ll
    }

    override fun isEnabledFor(tag: LogEntry, level: Int): Boolean {
        // The entry's pid serves as the threshold here in place of this.level.
        return if (tag.pid == neutralLevel) {
            false
        } else run {
            val l = normalize(level)
            l != neutralLevel && if (inverted) tag.pid >= l else tag.pid <= l
        }
    }

    override fun combineMax(levelA: Int, levelB: Int): Int {
        var x: Int = normalize(levelA)
        var y: Int = normalize(levelB)
        if (x != neutralLevel) {
            // Non-inverted, x 2 and y 4 return x, the smaller. A neutral y, or a neutral x,
            // returns x.
            if (y != neutralLevel && if (x <= y) inverted else !inverted) {
                return y
            }
        }
        return x
    }
}
