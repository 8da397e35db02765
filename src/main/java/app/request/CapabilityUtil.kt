/*
 * Decides when cached capabilities need refreshing, and merges an incoming capabilities snapshot
 * into the current one attribute by attribute. Each attribute has a bit flag, and pickCapability
 * picks the source for each one while clearing, in a shared mask, the flags the incoming snapshot
 * lacks. merge then builds the result from that mask and the picked values, adding a locale and a
 * currency taken from the store's country.
 */
package app.request

import app.domain.StoreRecord
import io.renbeza.client.domain.Country
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Bit flags combined in capabilityMask, each one guarding a single attribute in merge.
 */
const val PRIVILEGES = 0x01

const val AIDS = 0x02

const val LOCALES = 0x04

const val SCHEMES = 0x08

const val CURRENCIES = 0x10

/**
 * Returns false only for a non-null, ready, unrestricted instance whose timestamp is at most
 * 900,000 ms (15 minutes) old; 10 minutes gives false, while 16 minutes or a null receiver gives
 * true.
 */
internal fun CapabilitiesImpl?.needsRefresh(): Boolean {
    if (this != null && readiness.ready && unrestricted) {
        if (System.currentTimeMillis() - timestamp <= 1000 * 60 * 15) {
            return false // refresh not really needed yet
        }
    }
    return true
}

/**
 * If that has the flag, other's value wins when other also has it, else that's value is used. If
 * that lacks the flag, the bit is cleared in mask but that's value is still returned; merge passes
 * the incoming capabilities as that.
 */
internal fun <T> pickCapability(that: CapabilitiesImpl, other: CapabilitiesImpl, mask: Ref.IntRef, item: Int, transform: (CapabilitiesImpl) -> T): T {
    var capabilities = that
    if (that.hasCapability(item)) {
        if (other.hasCapability(item)) {
            capabilities = other
        }
    } else {
        mask.element = mask.element and item.inv() // remove flag
    }
    return transform(capabilities)
}

fun StoreRecord?.localeOf(): Locale? {
    // Null when there is no store, country or locale, or the language is blank or undetermined.
    val language = this?.country?.locale()?.takeIf {
        !it.language.isNullOrBlank() && it.language != "und"
    } ?: return null
    return language
}

/**
 * Returns a locale only when it is missing from supportedLocales. For example, a French store with
 * only English and German supported falls back to the country's English locale or Locale.ENGLISH,
 * and the result is null if that one is already supported.
 */
fun StoreRecord?.pickLocale(supportedLocales: Collection<Locale>): Locale? {
    var result: Locale? = localeOf()
    if (result != null) {
        // Unsupported language: fall back to the country's English locale or plain English
        if (result.language !in supportedLocales.map { it.language }) {
            result = Country[result]?.locale("en") ?: Locale.ENGLISH
        }
        if (result in supportedLocales) {
            result = null // presently already supported
        }
    }
    return result
}

/**
 * Merges the given capabilities into these, returning these if nothing changed.
 */
internal fun CapabilitiesImpl?.merge(capabilities: CapabilitiesImpl?): CapabilitiesImpl? {
    val current = this ?: return capabilities
    if (capabilities == null) return current

    // Pick each attribute, dropping the flags the given capabilities lack
    var flags = Ref.IntRef()
    flags.element = current.capabilityMask

    val privileges = pickCapability(capabilities, current, flags, PRIVILEGES) { it.privileges }
    val aids = pickCapability(capabilities, current, flags, AIDS) { it.supportedApplicationIds.values }
    val schemes = pickCapability(capabilities, current, flags, SCHEMES) { it.supportedSchemes }
    val locales = pickCapability(capabilities, current, flags, LOCALES) { it.supportedLocales }
    var currencies = pickCapability(capabilities, current, flags, CURRENCIES) { it.supportedCurrencies }

    // Default scheme from the given capabilities or else the current ones, if among the picked schemes
    val defaultScheme = capabilities.defaultScheme ?: current.defaultScheme
    // Null when the chosen default is not among the picked schemes.
    val selectedDefaultScheme = schemes.find { it == defaultScheme }

    val storeConfig = capabilities.storeConfig() ?: current.storeConfig()

    // Add the currency of the store's country if known
    val currency = storeConfig?.country?.currency()
    val locale = storeConfig.pickLocale(locales)

    // id, protocol, descriptor and cancellationInterval come from the incoming capabilities with
    // no fallback to current, and the store currency is appended only if absent.
    return (CapabilitiesImpl(
        capabilities.id,
        capabilities.protocol,
        capabilities.descriptor,
        authenticated = capabilities.authenticated ?: current.authenticated,
        locked = capabilities.locked ?: current.locked,
        acquirer = capabilities.acquirerConfig() ?: current.acquirerConfig(),
        paymentServiceProvider = capabilities.paymentServiceProvider ?: current.paymentServiceProvider,
        terminalId = capabilities.terminalId ?: current.terminalId,
        store = storeConfig,
        cancellationInterval = capabilities.cancellationInterval,
        capabilityMask = flags.element,
        privileges = privileges,
        supportedApplicationIds = aids,
        defaultScheme = selectedDefaultScheme,
        supportedSchemes = schemes,
        supportedLocales = if (locale == null) locales else locales + locale,
        supportedCurrencies = if (currency == null || currencies.contains(currency)) currencies else currencies + currency,
    )).takeIf { it != current } ?: current
}

internal fun CapabilitiesImpl?.supports(capability: Int): Boolean {
    return this == null || this.hasCapability(capability)
}

internal fun CapabilitiesImpl?.lacks(capability: Int): Boolean {
    return !supports(capability)
}
