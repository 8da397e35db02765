package app.domain

import io.renbeza.client.domain.Scheme

import java.util.Objects

object SchemeEquality
{
    // The hash uses id only, as equality does, so schemes that are equal hash alike.
    fun schemeHash(scheme: Scheme): Int = Objects.hash(scheme.id)

    fun schemeEquals(scheme: Scheme, other: Any?): Boolean {
        if(other !is Scheme) return false

        if(scheme === other) return true

        return scheme.id == other.id
    }
}
