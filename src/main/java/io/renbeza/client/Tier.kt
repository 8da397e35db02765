/*
 * A two-value tier whose toString is the lowercase name taken with Locale.US, for example
 * "remote".
 */
package io.renbeza.client

import java.util.Locale

enum class Tier {

    LOCAL,

    REMOTE;

    val local: Boolean
        get() = this == LOCAL

    override fun toString(): String {
        return name.lowercase(Locale.US)
    }

}
