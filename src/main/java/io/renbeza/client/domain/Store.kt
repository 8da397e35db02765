/*
 * Describes a merchant store as plain fields plus a Country and an optional time zone. Stores are
 * Comparable, so they can be sorted, and can be rendered as Output.
 */
package io.renbeza.client.domain

import io.renbeza.client.Output
import java.util.TimeZone

/**
 * A store of the merchant, as configured in the Renbeza app.
 */
interface Store : Output, Comparable<Store> {
    val id: Long
    val acquirerStoreId: String
    val name: String
    val address: String
    val zip: String
    val city: String
    val country: Country
    val phone: String
    val businessRegistrationNumber: String
    /** Null when the store names no time zone. */
    val timeZone: TimeZone?
}
