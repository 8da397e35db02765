/*
 * Wraps a PersistableBundle, creating an empty one when none is given, and stores values in it
 * under the configured prefix.
 */
package app.components

import android.os.PersistableBundle
import app.log.Logger3

class Extras(
    bundle: PersistableBundle? = null,
    private val prefix: String = "",
    private val log: Logger3? = null
) {
    val bundle: PersistableBundle = bundle ?: PersistableBundle()

    /**
     * Returns this, so calls can be chained as put(a, 1).put(b, 2).
     */
    fun put(key: String, value: Any?) = apply {
        PrefixedBundle.Factory.putValue(
            log = log,
            prefix = prefix,
            key = key,
            value = value,
            pb = bundle
        )
    }

    override fun toString(): String = bundle.toString()
}
