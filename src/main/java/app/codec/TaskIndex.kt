/*
 * Read-only index mapping module ids to their message id sets; iterating it walks moduleIds().
 */
package app.codec

import android.os.PersistableBundle
import app.constants.MessageIdSet

interface TaskIndex : Iterable<Int> {
    fun getVersion(): Int
    fun size(): Int

    operator fun get(module: Int): MessageIdSet?
    fun namesFor(key: BundleKey<PersistableBundle>): Set<String?>?

    override fun iterator() = moduleIds().iterator()
    fun moduleIds(): Set<Int>
}
