/*
 * Application identifier stored in upper case, compared and hashed on that value, with
 * case-insensitive prefix checks through AidMatcher.
 */
package app.domain

import io.renbeza.client.domain.Aid
import java.util.Locale

class DefaultAid(aid: String, override val name: String, override val scheme: String): Aid {
    override val aid = aid.uppercase(Locale.US)

    /**
     * With this aid "AB", input "ab12" yields a new DefaultAid "AB12"; "ab" returns this instance;
     * "CD" gives null.
     */
    override fun extended(aid: String) = if (AidMatcher.matches(this.aid, aid)) when {
        aid.length != this.aid.length -> DefaultAid(aid, name, scheme)
        else -> this
    } else null

    override operator fun contains(aid: String?) = AidMatcher.startsWithIgnoreCase(this.aid, aid)
    override fun equals(other: Any?) = when {
        other !is DefaultAid -> false
        this === other -> true
        else -> aid == other.aid
    }
    override fun hashCode() = aid.hashCode()
    /**
     * True when either value is a case-insensitive prefix of the other.
     */
    override infix fun related(aid: String?) = aid != null && (AidMatcher.startsWithIgnoreCase(this.aid, aid) || AidMatcher.startsWithIgnoreCase(aid, this.aid))
    override fun toString() = this.aid
}
