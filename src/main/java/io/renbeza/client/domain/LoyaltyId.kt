package io.renbeza.client.domain

/**
 * A permanent and final loyalty id; a [LoyaltyToken] is one that is valid for a while only.
 */
interface LoyaltyId
