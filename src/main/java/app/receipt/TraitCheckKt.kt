/*
 * True for an empty map, or for a map that holds at least one trait that is not unknown.
 */
package app.receipt

import java.util.SortedMap

fun hasNonUnknown(map: SortedMap<String, Trait>): Boolean {
    if (map.isNotEmpty()) {
        return map.values.firstOrNull { !it.isUnknown } != null
    }
    return true
}
