package io.renbeza.client

import io.renbeza.client.domain.unmodifiableSetOf
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp
import kotlin.jvm.JvmStatic

/** The IDs of the localised texts that are supported. */
object LocalisedTextIds: Iterable<Int> {

    /**
     * Text indicating a loyalty program has been changed as part of the processing.
     */
    @Compatibility(
        note = "@{cardName} and @{cardScheme} text as-is",
        operator = RenbezaApp.LessThan,
        outcome = io.renbeza.client.meta.Outcome.UNSUPPORTED,
        version = "1.8.0"
    )
    const val TEXT_CONFIRM_AMOUNT_CHANGE_LOYALTY = 100

    /**
     * Text indicating a surcharge has been applied as part of the processing.
     */
    @Compatibility(note = "ignored", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "2.1.0")
    const val TEXT_CONFIRM_AMOUNT_CHANGE_SURCHARGE = 110

    /**
     * Text asking if a card should be stored as part of the processing.
     */
    @Compatibility(note = "ignored", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.8.0")
    const val TEXT_CONFIRM_STORE_CARD = 200

    /**
     * PUBLICATION lets concurrent first callers each build the set without locking. Only one value
     * is kept, which does no harm because every build holds the same three constants.
     */
    private val lazyIds = lazy(LazyThreadSafetyMode.PUBLICATION) {
        unmodifiableSetOf(
            TEXT_CONFIRM_AMOUNT_CHANGE_LOYALTY,
            TEXT_CONFIRM_AMOUNT_CHANGE_SURCHARGE,
            TEXT_CONFIRM_STORE_CARD
        )
    }

    /** A set of all supported localised text IDs. */
    @JvmStatic
    val ids: Set<Int>
        get() = lazyIds.value

    /**
     * Check if the specified localised text ID is supported.
     *
     * @param id The localised text ID.
     * @return Whether the localised text ID is supported.
     */
    @JvmStatic
    operator fun contains(id: Int): Boolean {
        // Reads the same lazy set as ids, so the first call here also triggers its construction.
        return id in lazyIds.value
    }

    /** Get an iterator for the localised text IDs. */
    override operator fun iterator(): Iterator<Int> {
        // Lets the object be used directly in for-loops over the supported IDs.
        return ids.iterator()
    }

}
