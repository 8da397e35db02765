/*
 * A LevelSource's non-null preferred level replaces the given level or decides enablement;
 * otherwise the given level stands, or the answer is true.
 */
package app.log2

import app.log.Log

fun Any.resolveLevel(level: Int): Int {
    return (this as? LevelSource)?.preferredLevel() ?: level
}

fun Any.isEnabledFor(log: Log): Boolean {
    if (this is LevelSource) {
        val level = preferredLevel()
        if (level != null) {
            return log.isEnabled(level)
        }
    }

    return true
}
