/*
 * Immutable key for a task, built from entity, message id and id, and optionally narrowed to a
 * chunk whose label is appended to name and description. Ordering and equality use name by
 * default, and the with-functions return copies.
 */
package app.codec

import app.timing.Named
import kotlin.LazyThreadSafetyMode

class TaskKey(val entity: String,
              val messageId: MessageId? = null,
              val id: String,
              val identifier: String,
              val requestCode: Long? = null,
              val retry: Int? = null,
              val chunk: ChunkedReadOnlyList.Chunk? = null,
              val created: Long?) : Named, Comparable<TaskKey> {

    // The id, suffixed with the chunk's label when a chunk is set
    override val name: String by lazy(LazyThreadSafetyMode.NONE) {
        if (chunk != null) "$id:${chunk.label()}" else id
    }
    // The identifier, suffixed with the chunk's label when a chunk is set
    val description: String by lazy(LazyThreadSafetyMode.NONE) {
        if (chunk != null) "$identifier:${chunk.label()}" else identifier
    }

    /**
     * Orders by name alone, so chunked "x:a" sorts after unchunked "x"; entity and messageId are
     * ignored here.
     */
    override fun compareTo(other:TaskKey): Int = compareKeys(other, true)

    fun compareWith(other: TaskKey) = compareKeys(other, true)

    /**
     * Passing false compares raw ids, so keys differing only by chunk compare as 0.
     */
    fun compareKeys(other: TaskKey, byName: Boolean) = (if (byName) name else this.id).compareTo(
                                                                  if (byName) other.name else other.id)

    override fun equals(other: Any?) = matches(other, true)
    fun matches(other: Any?, byName: Boolean) =
            other is TaskKey && (this === other ||
                    (this.entity == other.entity && this.messageId == other.messageId &&
                            (if (byName) name else this.id) == if (byName) other.name else other.id))

    /**
     * Hashes id only, not entity, messageId or chunk.
     */
    override fun hashCode() = id.hashCode()
    override fun toString() = description

    /**
     * Returns this instance when the chunk is unchanged; otherwise copies with retry reset to
     * null.
     */
    fun withChunk(chunk: ChunkedReadOnlyList.Chunk?) =
            if (chunk == this.chunk) this
            else TaskKey(this.entity, this.messageId, this.id, this.identifier,
                         this.requestCode, null, chunk, this.created)

    /**
     * Non-positive delta returns this; otherwise retry grows from 0 when unset, e.g. null plus 2
     * gives 2, then plus 1 gives 3.
     */
    fun withRetry(delta: Int): TaskKey = if (delta <= 0) this else TaskKey(
            this.entity, this.messageId, this.id, this.identifier,
            this.requestCode, (retry ?: 0) + delta, this.chunk, this.created)
}
