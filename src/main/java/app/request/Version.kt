/*
 * Holds version numbers with a text patch. Ordering parses the patch to a number, while equality
 * and hashing compare the patch text; build is ignored by all three.
 */
package app.request

import io.renbeza.client.available

import java.util.Objects

import kotlin.LazyThreadSafetyMode
import kotlin.math.sign

class Version(val major: Int, val minor: Int, val patch: String = "", val build: Int = 0) : Comparable<Version> {

    constructor(major: Int, minor: Int, patch: Int) : this(major, minor, patch.toString())

    /**
     * Parsed once on first use without locking.
     */
    val patchNumber by lazy(LazyThreadSafetyMode.NONE) { parseCallbackId(patch) }

    override fun compareTo(other: Version): Int {
        // Example: 1.9.11 against 1.9.2 has equal major and minor, so the result is the sign of 11
        // − 2, which is 1.
        return (major - other.major).sign.takeIf { it != 0 }
            ?: (minor - other.minor).sign.takeIf { it != 0 }
            ?: (patchNumber - other.patchNumber).sign
    }
    override fun equals(other: Any?): Boolean {
        return other is Version && (other === this || (major == other.major && minor == other.minor && patch == other.patch))
    }
    override fun hashCode(): Int {
        return Objects.hash(major, minor, patch)
    }
    override fun toString(): String {
        // Drops the patch part when available() is false for it.
        return if (patch.available()) "$major.$minor.$patch" else "$major.$minor"
    }

}
