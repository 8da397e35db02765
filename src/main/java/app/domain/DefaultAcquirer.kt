/*
 * Acquirer whose identity is its id alone, with instances shared through a process-wide concurrent
 * map keyed by id.
 */
package app.domain

import io.renbeza.client.domain.Acquirer
import io.renbeza.client.domain.PaymentProcessor
import java.util.concurrent.ConcurrentHashMap

class DefaultAcquirer(override val id: String, override val name: String, override val processor: PaymentProcessor): Acquirer {
    /**
     * Name and processor are ignored, so acquirers with the same id are equal.
     */
    override fun equals(other: Any?) = when { other !is DefaultAcquirer -> false; this === other -> true; else -> id == other.id }
    override fun hashCode() = id.hashCode()
    override fun toString() = "$id:$processor"
    class Factory {
        // One shared instance per id; the first one created wins.
        fun create(id: String, name: String? = null, processor: PaymentProcessor): DefaultAcquirer {
            val cache = CACHE
            var acquirer = cache[id]
            if (acquirer == null) {
                acquirer = DefaultAcquirer(id, name ?: processor.name, processor)
                // putIfAbsent settles races: a losing thread discards its new object and returns
                // the stored one, and later calls ignore any differing name or processor.
                val existing = cache.putIfAbsent(id, acquirer)
                if (existing != null) acquirer = existing
            }
            return acquirer
        }
    }
    companion object {
        val CACHE = ConcurrentHashMap<String, DefaultAcquirer>(4, 1f)
        @JvmField val FACTORY = Factory()
    }
}
