@file:JvmName("CapabilitiesUtil")

package io.renbeza.client

import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.Country
import io.renbeza.client.domain.Currencies
import io.renbeza.client.domain.Store
import java.util.Currency
import kotlin.collections.component1
import kotlin.collections.component2
import java.util.Locale

/**
 * Hands on null readiness whenever capabilities is null, together with whatever failure was given.
 */
internal inline fun notifyReadiness(
    callback: CallerCallback<Readiness?>,
    capabilities: Capabilities?,
    failure: Failure?
) {
    callback.invoke(capabilities?.readiness, failure)
}

/** Tests if this is ready. */
@Deprecated(
    message = "As of 1.5.4, use Readiness?.ready",
    replaceWith = ReplaceWith("readiness?.ready")
)
fun Capabilities?.ready(): Boolean? =
    this?.readiness?.ready

private inline fun notifyReady(
    callback: CallerCallback<Boolean>,
    capabilities: Capabilities?,
    failure: Failure?
) {
    callback.invoke(capabilities.ready(), failure)
}

/** Destructures [Readiness.ready]. */
operator fun Readiness.component1(): Boolean = ready

/** Destructures [Readiness.authenticated]. */
operator fun Readiness.component2(): Boolean = authenticated

/** Destructures [Readiness.configured]. */
operator fun Readiness.component3(): Boolean = configured

/** Destructures [Readiness.quarantined]. */
operator fun Readiness.component4(): Boolean = quarantined

/** Destructures [Readiness.locked]. */
operator fun Readiness.component5(): Boolean = locked

/** Destructures [Readiness.created]. */
operator fun Readiness.component6(): Long = created

/** Tests if this [Client] is ready to be used. */
fun Client.readiness(callback: CallerCallback<Readiness?>) = clientManager.readiness(callback)

/** Tests if this [ClientManager] is ready to be used. */
fun ClientManager.readiness(callback: CallerCallback<Readiness?>) {
    // Goes through connect rather than reading the current capabilities, so readiness is reported
    // only once the connect callback delivers capabilities or a failure.
    connect { capabilities, failure -> notifyReadiness(callback, capabilities, failure) }
}

/** True if this [Client] has the provided [Privilege], false if not. */
fun Client?.contains(privilege: Privilege): Boolean =
    this?.clientManager.contains(privilege)

/** True if this [Client] has the provided [Action] type, false if not. */
fun Client?.contains(action: Class<Action<*>>): Boolean =
    this?.clientManager.contains(action)

/** True if this [ClientManager] has the provided [Privilege], false if not. */
fun ClientManager?.contains(privilege: Privilege): Boolean =
    this?.capabilities.contains(privilege)

/** True if this [ClientManager] has the provided [Action] type, false if not. */
fun ClientManager?.contains(action: Class<Action<*>>): Boolean =
    this?.capabilities.contains(action)

/**
 * Tests if this is ready.
 *
 * @see [Capabilities.readiness]
 */
@Deprecated(
    message = "As of 1.5.4, use Client.readiness(CallerCallback)",
    replaceWith = ReplaceWith("readiness { readiness, failure -> }")
)
fun Client.ready(callback: CallerCallback<Boolean>) =
    clientManager.ready(callback)

/**
 * Tests if this ready.
 *
 * @see [Capabilities.readiness]
 */
@Deprecated(
    message = "As of 1.5.4, use ClientManager.readiness(CallerCallback)",
    replaceWith = ReplaceWith("readiness { readiness, failure -> }")
)
fun ClientManager.ready(callback: CallerCallback<Boolean>) {
    connect { capabilities, failure -> notifyReady(callback, capabilities, failure) }
}

/**
 * Tests if this client is ready.
 *
 * @see [Capabilities.readiness]
 */
@Deprecated(
    message = "As of 1.5.3, use Client.ready(CallerCallback) that will establish a connection if need be before testing if ready",
    replaceWith = ReplaceWith("ready { ready, failure -> }")
)
fun Client?.ready(): Boolean? =
    this?.clientManager.ready()

/**
 * Tests if this client manager is ready.
 *
 * @see [Capabilities.readiness]
 */
@Deprecated(
    message = "As of 1.5.3, use ClientManager.ready(CallerCallback) that will establish a connection if need be before testing if ready",
    replaceWith = ReplaceWith("ready { ready, failure -> }")
)
/**
 * Reads the cached capabilities without connecting, so this is null when there is no manager or no
 * capabilities yet.
 */
fun ClientManager?.ready(): Boolean? =
    this?.capabilities.ready()

/** The compatibility of the [Action] of this request with this client. */
fun Request.supportedAction(): ClientCompatibility =
    capabilities.supportedAction(action)

/** The compatibility of this [Action] with this client. */
fun Capabilities.supportedAction(action: Action<*>): ClientCompatibility {
    // Every entry whose key is this action's class or one of its supertypes applies, and the
    // lowest compatibility among them wins. If no entry applies, the action counts as FULL.
    val actionClass = action.javaClass
    var compatibility = ClientCompatibility.FULL
    for ((clientActionClass, clientCompatibility) in supportedActions.entries) {
        if (!clientActionClass.isAssignableFrom(actionClass)) continue
        compatibility = clientCompatibility.coerceAtMost(compatibility)
        // NONE is taken as the floor, so the remaining entries are not examined.
        if (compatibility == ClientCompatibility.NONE) {
            return compatibility
        }
    }
    return compatibility
}

/** True if this [Privilege] exists, false if not. */
operator fun Capabilities?.contains(privilege: Privilege): Boolean =
    if (this != null) contains(privilege) else false

/** True if this [Action] type exists, false if not. */
operator fun Capabilities?.contains(action: Class<Action<*>>): Boolean =
    if (this != null) contains(action) else false

/** The application ids of all supported payment cards. */
fun <C : MutableCollection<String>> Capabilities?.cardApplicationIds(out: C): C {
    // A null receiver leaves out untouched; out is returned so callers can chain or reuse their
    // own collection.
    if (this != null) {
        out.addAll(supportedApplicationIds.keys)
    }

    return out
}

/** The application ids of all supported payment cards. */
fun Capabilities?.cardApplicationIds(): LinkedHashSet<String> =
    cardApplicationIds(LinkedHashSet())

/** Delivers the associated [Aid.name], or null if unknown. */
fun Capabilities?.cardName(aid: String): String? =
    this?.get(aid)?.name

/** The names of all supported payment cards. */
fun <C : MutableCollection<String>> Capabilities?.cardNames(out: C): C {
    // One name is added per AID, so a set collapses AIDs that share a name.
    this?.supportedApplicationIds?.forEach { (_, aidInfo) ->
        out.add(aidInfo.name)
    }

    return out
}

/** The names of all supported payment cards. */
fun Capabilities?.cardNames(): LinkedHashSet<String> =
    cardNames(LinkedHashSet())

/** Delivers the associated [Aid.scheme], or null if unknown. */
fun Capabilities?.cardScheme(aid: String): String? =
    this?.get(aid)?.scheme

/** The schemes of all supported payment cards. */
fun <C : MutableCollection<String>> Capabilities?.cardSchemes(out: C): C {
    // AIDs without a scheme contribute nothing.
    this?.supportedApplicationIds?.forEach { (_, aidInfo) ->
        aidInfo.scheme?.let {
            out.add(it)
        }
    }

    return out
}

/** The schemes of all supported payment cards. */
fun Capabilities?.cardSchemes(): LinkedHashSet<String> =
    cardSchemes(LinkedHashSet())

/** Delivers the set of supported countries. */
fun Capabilities?.supportedCountries(): Set<Country> =
    this?.supportedLocales?.mapNotNull { Country[it] }?.toCollection(LinkedHashSet()) ?: emptySet()

/** The set of supported language codes, that can be used to initialize a [Locale] instance. */
fun Capabilities?.supportedLanguages(): Set<String> =
    this?.supportedLocales?.map { it.language }?.filterNot { it.isNullOrBlank() }?.toCollection(LinkedHashSet())
        ?: emptySet()

/**
 * Keys are the bare language, or Locale.toString such as "da_DK" when includeCountry is set.
 * Without the country, locales sharing a language collide and the last one wins. Each name is
 * rendered and capitalized in its own locale.
 */
@JvmOverloads
fun Capabilities?.supportedLanguageNames(
    includeCountry: Boolean = false
): Map<String, String> =
    this?.supportedLocales
        ?.associate {
            val key = if (includeCountry) it.toString() else it.language
            val itemLocale = it
            val value = (if (includeCountry) it.getDisplayName(itemLocale) else it.getDisplayLanguage(
                itemLocale
            ))
                .capitalize(it)
            key to value
        }
        ?: emptyMap()

@JvmOverloads
fun Capabilities?.supportedLanguageTags(
    moreThanOneCountry: Boolean = false
): Set<String> {
    // A null receiver yields an empty set, without the English tag added below.
    val capabilities: Capabilities = this ?: return emptySet()
    val tags = ArrayList<String>()

    capabilities.supportedLocales.forEach {
        tags.add(it.toLanguageTag())
    }

    // languages shared by more locales than the threshold also get a language only tag
    capabilities.supportedLocales
        .groupBy { it.language }
        .filterValues { it.size > if (moreThanOneCountry) 1 else 0 }
        .keys
        .forEach {
            // With the default threshold 0, every language gets a bare tag. For da-DK, en-GB and
            // en-US with moreThanOneCountry set, only "en" is added.
            val locale = Locale(it)
            tags.add(locale.toLanguageTag())
        }

    // English is always offered, even when no supported locale uses it.
    tags.add(Locale.ENGLISH.toLanguageTag())

    // Sorts by String order and removes duplicates. The example above gives da-DK, en, en-GB,
    // en-US.
    return tags.toSortedSet()
}

fun Capabilities.supportedLocale(): Locale =
    supportedLocale(store)

/**
 * A missing store or country passes null, which falls back to the system default locale.
 */
fun Capabilities?.supportedLocale(store: Store?): Locale =
    supportedLocale(store?.country?.locale())

/**
 * Based on the provided [locale] or system default [Locale], this function will test that the
 * language of this locale is supported, or otherwise generate an english locale for the same
 * [Country]. If no country can be obtained, the english locale is used.
 */
fun Capabilities?.supportedLocale(locale: Locale?): Locale {
    val baseLocale: Locale? = locale ?: Locale.getDefault()

    if (baseLocale != null) {
        val supportedLanguages = supportedLanguages()

        // A null receiver has no supported languages, so any locale falls back to English here.
        if (!supportedLanguages.contains(baseLocale.language)) {
            val country = Country[baseLocale]
            // Keeps the country but switches to English when Country recognises it; otherwise it
            // is plain English.
            return country?.locale(Locale.ENGLISH.language) ?: Locale.ENGLISH
        }
    }

    // Reached with the base locale only when its language is supported.
    return baseLocale ?: Locale.ENGLISH
}

/** Delivers the currency of the native country, or null if none. */
fun Capabilities?.defaultCurrency(): Currency? =
    this?.store?.country?.currency()

/** Delivers the currency of the native country, or the currency of [or] if none. */
fun Capabilities?.defaultCurrency(or: Any?): Currency =
    defaultCurrency() ?: Currencies.of(or)

/** Delivers the associated supported currency, or the currency of [other] otherwise. */
fun Capabilities?.currency(code: Any?, other: Any?): Currency =
    Currencies[code]
        ?.let { currency -> this?.supportedCurrencies?.find { it == currency } }
        ?: Currencies.of(other)

/** Delivers the locale of the native country, or null if none. */
fun Capabilities?.defaultLocale(): Locale? =
    this?.store?.country?.locale()?.takeIf { !it.language.isNullOrBlank() }

/** Delivers the locale of the native country, or the given [or] otherwise. */
fun Capabilities?.defaultLocale(or: Locale?): Locale? =
    defaultLocale() ?: or

/** Parses this language tag into a [Locale], or delivers [or] if blank or invalid. */
fun String?.toLocale(or: Locale? = null): Locale? = try {
    // Null or blank input returns or without parsing. Other input is trimmed before parsing.
    if (this.isNullOrBlank()) or
    else Locale.forLanguageTag(trim())
} catch (ex: Exception) {
    or
}
