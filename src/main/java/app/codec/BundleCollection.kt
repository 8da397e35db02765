/*
 * Describes a set of bundle keys with one primary key and a format number.
 */
package app.codec

import android.os.PersistableBundle

interface BundleCollection : Iterable<BundleKey<PersistableBundle>> {

    val primary: BundleKey<PersistableBundle>
    val format: Int

    fun bundles(): Set<BundleKey<PersistableBundle>>

    override fun iterator() = bundles().iterator()
}
