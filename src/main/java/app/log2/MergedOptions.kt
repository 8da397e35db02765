/*
 * Presents two option sets as one. The bounds are combined through the supplied Levelable, and
 * compact, threaded and tagged are true when either side sets them. The tag formatter and type
 * lookup take the first non-null result. The tag separator, time source, levels and default level
 * come from the first set alone.
 */
package app.log2

class MergedOptions(levelable: Levelable, first: LogOptions2, second: LogOptions2) : LogOptions2 {

    val first = first
    val second = second
    /**
     * minLevel combines the two minLevel values; maxLevel combines the two maxLevel values.
     */
    override val minLevel = levelable.combineMin(first.minLevel, second.minLevel)
    override val maxLevel = levelable.combineMax(first.maxLevel, second.maxLevel)
    override val compact = first.compact || second.compact
    override val threaded = first.threaded || second.threaded
    override val tagged = first.tagged || second.tagged
    override val tagSeparator get() = first.tagSeparator
    override val minimumLevel: Int?
        get() {
            val a = first.minimumLevel
            val b = second.minimumLevel
            // The larger minimum wins when both are set: 3 and 5 give 5, and null and 5 also give
            // 5.
            return when {
                a == null -> b
                b == null -> a
                else -> maxOf(a, b)
            }
        }
    /**
     * Read once at construction, unlike the getters around it, which consult the first set on each
     * access.
     */
    override val tagFormatter: TagFormatter? = first.tagFormatter ?: second.tagFormatter
    override val timeSource get() = first.timeSource
    override val levels get() = first.levels
    override val defaultLevel get() = first.defaultLevel

    override fun <T : LogOptions2> get(type: Class<T>): T? {
        return first[type] ?: second[type]
    }

    override fun toString() = "$first+$second"
}
