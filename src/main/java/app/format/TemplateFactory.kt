/*
 * Builds AppIdentity values and TemplateRegistry instances from a provider, text or bytes. The
 * identity helpers all lead to createId or createIdFromTag, which return the shared EMPTY when
 * nothing is set. Each registry builder creates one TemplateParser and uses it to get the default
 * template. It then hands the parser to the registry, so later templates are parsed the same way.
 * The nullable getOrPut at the end lets the registry leave a failed lookup uncached.
 */
package app.format

import java.util.Locale

/**
 * Shared instance returned whenever every id component is null or blank.
 */
val EMPTY = AppIdentity()

fun AppIdentity.getAcquirerPrefix() = acquirerPrefix

fun AppIdentity.getAid() = aid

fun AppIdentity.getLocale() = locale

fun idOfPrefix(acquirerPrefix: String) = createId(acquirerPrefix)

fun blankId(): AppIdentity = createId()

fun idOfPrefixAndAid(acquirerPrefix: String?, aid: String?) = createId(acquirerPrefix, aid)

/** Returns [EMPTY] when nothing is set; otherwise the given values are used as they are. */
fun createId(acquirerPrefix: String? = null, aid: String? = null, locale: Locale? = null): AppIdentity =
    if (acquirerPrefix?.takeIf { it.isNotBlank() } == null && aid?.takeIf { it.isNotBlank() } == null && locale == null) EMPTY
    else AppIdentity(acquirerPrefix, aid, locale)

/**
 * A blank locale tag counts as unset only when the other values are unset too. So ("ab", null, "")
 * still passes the blank tag to Locale.forLanguageTag.
 */
fun createIdFromTag(acquirerPrefix: String? = null, aid: String? = null, locale: String?): AppIdentity =
    if (acquirerPrefix?.takeIf { it.isNotBlank() } == null && aid?.takeIf { it.isNotBlank() } == null
        && locale?.takeIf { it.isNotBlank() } == null) EMPTY
    else AppIdentity(acquirerPrefix, aid, locale?.let { Locale.forLanguageTag(it) })

fun fromProvider(provider: TemplateProvider) = fromProviderKeepingRows(provider)

fun fromProviderWithDefault(provider: TemplateProvider, defaultTemplateId: AppIdentity?) =
    fromProviderKeepingRows(provider, defaultTemplateId)

fun fromProviderKeepingRows(provider: TemplateProvider, defaultTemplateId: AppIdentity? = null,
                            keepParsedRows: Boolean = false): TemplateRegistry {
    val parser = TemplateParser(keepParsedRows)
    // The provider's text is tried first and parsed. Its ready-made template is used only when no
    // text came back.
    val dflt = if (defaultTemplateId != null) {
        provider.loadText(defaultTemplateId)?.let { parser.parse(it) } ?: provider.loadTemplate(defaultTemplateId)
    } else null
    // When the provider gave no default, the id is dropped too, so the registry falls back to its
    // own default id and layout.
    return TemplateRegistry(parser, dflt, if (dflt == null) null else defaultTemplateId, provider)
}

fun fromText(defaultTemplate: CharSequence) = fromTextWithProvider(defaultTemplate)

fun fromTextWithDefault(defaultTemplate: CharSequence, defaultTemplateId: AppIdentity?) =
    fromTextWithProvider(defaultTemplate, defaultTemplateId)

fun fromTextKeepingRows(defaultTemplate: CharSequence, defaultTemplateId: AppIdentity?,
                        keepParsedRows: Boolean) = fromTextWithProvider(defaultTemplate, defaultTemplateId, keepParsedRows)

fun fromTextWithProvider(defaultTemplate: CharSequence, defaultTemplateId: AppIdentity? = null,
                         keepParsedRows: Boolean = false, provider: TemplateProvider? = null): TemplateRegistry {
    val parser = TemplateParser(keepParsedRows)
    // The default text is parsed here, before the registry exists, by the same parser the registry
    // keeps for later templates.
    return TemplateRegistry(parser, parser.parse(defaultTemplate), defaultTemplateId, provider)
}

fun fromBytes(defaultTemplate: ByteArray) = fromBytesWithProvider(defaultTemplate)

fun fromBytesWithDefault(defaultTemplate: ByteArray, defaultTemplateId: AppIdentity?) =
    fromBytesWithProvider(defaultTemplate, defaultTemplateId)

fun fromBytesKeepingRows(defaultTemplate: ByteArray, defaultTemplateId: AppIdentity?,
                         keepParsedRows: Boolean) = fromBytesWithProvider(defaultTemplate, defaultTemplateId, keepParsedRows)

fun fromBytesWithProvider(defaultTemplate: ByteArray, defaultTemplateId: AppIdentity? = null,
                          keepParsedRows: Boolean = false, provider: TemplateProvider? = null): TemplateRegistry {
    val parser = TemplateParser(keepParsedRows)
    return TemplateRegistry(parser, parser.parse(defaultTemplate), defaultTemplateId, provider)
}

/** Like the standard `getOrPut`, but a null computed value is returned without being stored. */
inline fun <K, V> MutableMap<K, V>.getOrPut(key: K, defaultValue: () -> V?): V? {
    // Unlike the standard version, a key mapped to null counts as missing, and a null result is
    // not stored, so the next call computes again. TemplateRegistry.resolve relies on this to
    // leave misses uncached.
    var value = get(key)
    if (value == null) {
        value = defaultValue()
        value?.let { put(key, it) }
    }
    return value
}
