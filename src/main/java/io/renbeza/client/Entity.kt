package io.renbeza.client

import java.util.Locale

/**
 * The [Renbeza] entity describes types of applications, both local and remote.
 */
enum class Entity(val tier: Tier) {
    /**
     * POS and POS_LINK run locally; CLOUD and APP are remote.
     */
    POS(Tier.LOCAL),
    POS_LINK(Tier.LOCAL),
    CLOUD(Tier.REMOTE),
    APP(Tier.REMOTE),
    ;

    /**
     * Locale.US keeps the lowercase form stable regardless of device locale, e.g. POS_LINK gives
     * "pos_link".
     */
    override fun toString() = name.lowercase(Locale.US)
}
