@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

/**
 * Application identifier.
 */
interface Aid {

    /**
     * Application identifier (hex string).
     */
    val aid: String

    /**
     * Application name.
     */
    val name: String

    /**
     * Card scheme.
     */
    val scheme: String

    /**
     * Uses the other identifier's hex value; null is passed on as null.
     */
    fun contains(aid: Aid?): Boolean = contains(aid?.aid)
    fun contains(aid: String?): Boolean

    /**
     * Gets this application identifier extended with the given one, or null when they are
     * unrelated.
     */
    fun extended(aid: String): Aid?

    /**
     * Same delegation as contains: null stays null.
     */
    fun related(aid: Aid?): Boolean = related(aid?.aid)
    fun related(aid: String?): Boolean

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int

    override fun toString(): String

}

/**
 * Destructuring order: AID value, name, scheme.
 */
operator fun Aid.component1() = aid

operator fun Aid.component2() = name

operator fun Aid.component3() = scheme
