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
