/*
 * Holds a loyalty token with its scheme, partial PAN and optional aid, giving value equality over
 * all four fields, while toString shows only token and scheme, so distinct tokens can print alike.
 */
package app.domain

import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Scheme

import java.util.Objects

class LoyaltyTokenImpl(
    override val token: String,
    override val scheme: Scheme,
    override val partialPan: String,
    override val aid: Aid?,
) : LoyaltyToken
{
    override fun equals(other: Any?): Boolean {
        if(other !is LoyaltyTokenImpl) return false
        if(this === other) return true

        return scheme == other.scheme && partialPan == other.partialPan && aid == other.aid && token == other.token
    }

    // Hashes the same four fields that equals compares, so equal tokens hash alike.
    override fun hashCode(): Int = Objects.hash(token, scheme, partialPan, aid)

    override fun toString(): String = token + "-" + scheme
}
