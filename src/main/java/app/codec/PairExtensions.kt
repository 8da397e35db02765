/*
 * Reads a pair's first element as a SequenceId, by cast or typed.
 */
package app.codec

fun firstSequenceId(pair: Pair<*, *>): SequenceId {
    return pair.first as SequenceId
}

fun Pair<SequenceId, *>.firstOf(): SequenceId {
    return this.first
}
