package app.domain

import io.renbeza.client.domain.Scheme

import java.util.Objects

object SchemeEquality
{
    // The hash also mixes in name while equality checks id only, so two schemes with one id but
    // different names are equal yet may hash apart.
    fun schemeHash(scheme: Scheme): Int = Objects.hash(scheme.id, scheme.name)

    fun schemeEquals(scheme: Scheme, other: Any?): Boolean {
        if(other !is Scheme) return false

        if(scheme === other) return true

        return scheme.id == other.id
    }
}
