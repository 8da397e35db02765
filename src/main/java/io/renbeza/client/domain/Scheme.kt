/*
 * A card scheme with an id and a display name. equals and hashCode both delegate to
 * SchemeEquality, so they stay consistent with each other, and toString gives the name.
 */
package io.renbeza.client.domain

import app.domain.SchemeEquality

/**
 * A card scheme as the Renbeza app names it; schemes are equal by [id].
 */
class Scheme(val id: Int, val name: String) {

    override fun equals(other: Any?) = SchemeEquality.schemeEquals(this, other)

    override fun hashCode() = SchemeEquality.schemeHash(this)

    override fun toString() = name

    companion object {
        /** No scheme chosen: the card decides. */
        @JvmField
        val NO_SCHEME = Scheme(0, "")
    }
}
