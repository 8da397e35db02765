/*
 * Holds an application identity made of an acquirer prefix, an AID and an optional locale, with
 * the prefix and AID normalized on construction. Iterating an identity walks its fallback chain
 * from the most specific identity down to the default one, and withLocale and withAid derive new
 * identities from the same normalization.
 */
package app.format

import java.util.Locale
import java.util.Objects

class AppIdentity(
        acquirerPrefix: String? = null,
        aid: String? = null,
        val locale: Locale? = null
) : Iterable<AppIdentity> {
    /**
     * A blank string becomes null; anything else is uppercased but not trimmed, so " ab" is stored
     * as " AB".
     */
    val acquirerPrefix = acquirerPrefix?.let { if (it.isNotBlank()) it else null }?.uppercase()

    val aid = aid?.let { if (it.isNotBlank()) it else null }?.uppercase()

    /**
     * The chain is computed once on first use. A linked set keeps this order and drops entries
     * that compare equal, so with a null locale the first two entries collapse into one.
     */
    val fallbacks: Set<AppIdentity> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        linkedSetOf(
                identityForLocale(this.acquirerPrefix, this.aid, locale),
                identityForLocale(this.acquirerPrefix, this.aid),
                identityForLocale(this.acquirerPrefix),
                defaultIdentity()
        )
    }

    fun withLocale(locale: Locale?) =
            if (locale != this.locale) identityForLocale(acquirerPrefix, aid, locale)
            else this

    /**
     * The argument is normalized the same way as in the constructor before comparing, so
     * withAid("abc") on an identity holding "ABC" returns this.
     */
    fun withAid(aid: String?) =
            aid?.let { if (aid.isNotBlank()) aid else null }?.uppercase().let {
                if (it != this.aid) identityForLocale(acquirerPrefix, it, locale) else this
            }

    override fun equals(other: Any?) =
            other is AppIdentity && (this === other ||
                    acquirerPrefix == other.acquirerPrefix && aid == other.aid && locale == other.locale)

    override fun hashCode() = Objects.hash(acquirerPrefix, aid, locale)

    override fun iterator() = fallbacks.iterator()

    override fun toString() = "($acquirerPrefix,$aid,$locale)"
}
