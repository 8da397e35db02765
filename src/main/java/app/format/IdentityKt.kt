/*
 * Public facade for building identities and parsing template registries, with each function
 * forwarding to idOfPrefixAndAid, createIdFromTag, createId or one of the fromText, fromBytes and
 * fromProvider functions. The parse overloads take text, bytes or a TemplateProvider as the
 * source. For each source, the overloads add, one at a time, a default identity, the ignoreRows
 * flag and, for text and bytes, a provider. The extension members give Java-friendly accessors for
 * AppIdentity.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

import java.util.Locale

/**
 * This is also the last entry of every AppIdentity fallback chain.
 */
fun defaultIdentity(): AppIdentity = EMPTY

fun identityFrom(acquirerPrefix: String?, aid: String?): AppIdentity =
        idOfPrefixAndAid(acquirerPrefix, aid)

fun identityFromAll(acquirerPrefix: String?, aid: String? = null, name: String? = null): AppIdentity =
        createIdFromTag(acquirerPrefix, aid, name)

/**
 * AppIdentity.fallbacks, withLocale and withAid all build their identities through this function.
 */
fun identityForLocale(acquirerPrefix: String?, aid: String? = null, locale: Locale? = null): AppIdentity =
        createId(acquirerPrefix, aid, locale)

fun parse(data: CharSequence): TemplateRegistry = fromText(data)

fun parse(data: CharSequence, identity: AppIdentity): TemplateRegistry =
        fromTextWithDefault(data, identity)

fun parse(
        data: CharSequence,
        identity: AppIdentity,
        ignoreRows: Boolean
): TemplateRegistry =
        fromTextKeepingRows(data, identity, ignoreRows)

fun parse(
        data: CharSequence,
        identity: AppIdentity,
        ignoreRows: Boolean,
        provider: TemplateProvider
): TemplateRegistry =
        fromTextWithProvider(data, identity, ignoreRows, provider)

fun parse(data: ByteArray): TemplateRegistry = fromBytes(data)

fun parse(data: ByteArray, identity: AppIdentity): TemplateRegistry =
        fromBytesWithDefault(data, identity)

fun parse(
        data: ByteArray,
        identity: AppIdentity,
        ignoreRows: Boolean
): TemplateRegistry =
        fromBytesKeepingRows(data, identity, ignoreRows)

fun parse(
        data: ByteArray,
        identity: AppIdentity,
        ignoreRows: Boolean,
        provider: TemplateProvider
): TemplateRegistry =
        fromBytesWithProvider(data, identity, ignoreRows, provider)

fun parse(provider: TemplateProvider): TemplateRegistry = fromProvider(provider)

fun parse(provider: TemplateProvider, identity: AppIdentity): TemplateRegistry =
        fromProviderWithDefault(provider, identity)

fun parse(
        provider: TemplateProvider,
        identity: AppIdentity,
        ignoreRows: Boolean
): TemplateRegistry =
        fromProviderKeepingRows(provider, identity, ignoreRows)

/**
 * The value returned is already blank-to-null and uppercased by AppIdentity.
 */
fun AppIdentity.formatIdentity() = acquirerPrefix

val AppIdentity.key get() = aid

fun AppIdentity.localeOf() = locale

fun String.identityOf(): AppIdentity = idOfPrefix(this)

fun emptyIdentity(): AppIdentity = blankId()
