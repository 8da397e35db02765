/*
 * Turns a reply's data bundle into domain objects, one function per type, each reading keys for
 * the given protocol version through getValue. All follow one shape: they return null on a null or
 * empty bundle, require one identifying value, then fill the remaining fields from the bundle with
 * blank or default fallbacks.
 */
package app.bundle

import android.os.PersistableBundle
import app.codec.ProtocolVersion
import app.codec.getValue
import app.constants.BundleKeys.Data
import app.domain.DefaultAcquirer
import app.domain.DefaultAid
import app.domain.PaymentServiceProviderImpl
import app.domain.StoreRecord
import app.request.MessageInfo
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.processor
import io.renbeza.client.domain.schemeOf
import java.util.Locale

/*
 * Readers of the domain values a reply's data carries (BundleKeys.Data). Each gives null for a
 * missing or empty bundle and for one that lacks a value the domain type cannot do without; a value
 * of the wrong type throws a ProtocolException.
 */

fun parseScheme(data: PersistableBundle?, protocol: ProtocolVersion): Scheme? {
    if (data == null || data.isEmpty) return null
    val id = data.getValue(Data.Scheme.ID, protocol) ?: return null
    // The scheme name is optional, so schemeOf may receive null for it.
    return schemeOf(id, data.getValue(Data.Scheme.NAME, protocol))
}

fun parseCredentials(data: PersistableBundle?, protocol: ProtocolVersion): DefaultAid? {
    if (data == null || data.isEmpty) return null
    val aid = data.getValue(Data.Credentials.AID, protocol) ?: return null
    // Only the AID is required; a missing name or scheme becomes an empty string, not null.
    return DefaultAid(
        aid,
        data.getValue(Data.Credentials.NAME, protocol) ?: "",
        data.getValue(Data.Credentials.SCHEME, protocol) ?: ""
    )
}

fun parseTransactionInfo(data: PersistableBundle?, protocol: ProtocolVersion): StoreRecord? {
    if (data == null || data.isEmpty) return null
    // The id is converted with toLong; a missing id returns null before any other key is read.
    val id = data.getValue(Data.Store.ID, protocol)?.toLong() ?: return null
    // The acquirer store id, name and country are also required: a `?: return null` inside the
    // argument list aborts the whole call. Address, zip, city, phone and registration number
    // default to empty, the time zone stays nullable and requirePin defaults to false.
    return StoreRecord(
        id,
        data.getValue(Data.Store.ACQUIRER_STORE_ID, protocol) ?: return null,
        data.getValue(Data.Store.NAME, protocol) ?: return null,
        data.getValue(Data.Store.ADDRESS, protocol) ?: "",
        data.getValue(Data.Store.ZIP, protocol) ?: "",
        data.getValue(Data.Store.CITY, protocol) ?: "",
        data.getValue(Data.Store.COUNTRY, protocol) ?: return null,
        data.getValue(Data.Store.PHONE, protocol) ?: "",
        data.getValue(Data.Store.BUSINESS_REGISTRATION_NUMBER, protocol) ?: "",
        data.getValue(Data.Store.TIME_ZONE, protocol),
        data.getValue(Data.Store.REQUIRE_PIN, protocol) ?: false
    )
}

/**
 * The acquirer of [acquirerId]; its processor is the one whose terminal prefix starts the
 * processor value.
 */
fun parseMessage(data: PersistableBundle?, acquirerId: String?, protocol: ProtocolVersion): DefaultAcquirer? {
    if (acquirerId == null || data == null || data.isEmpty) return null
    // processor() is applied even to a missing value; when it yields null there is no acquirer.
    val processor = data.getValue(Data.Acquirer.PROCESSOR, protocol).processor() ?: return null
    // The name may be null, and acquirerId comes from the caller, not from the bundle.
    return DefaultAcquirer.FACTORY.create(acquirerId, data.getValue(Data.Acquirer.NAME, protocol), processor)
}

fun parseResponseKey(data: PersistableBundle?, protocol: ProtocolVersion): PaymentServiceProviderImpl? {
    if (data == null || data.isEmpty) return null
    val id = data.getValue(Data.ResponseKey.ID, protocol) ?: return null
    return PaymentServiceProviderImpl.obtain(id, data.getValue(Data.ResponseKey.NAME, protocol))
}

internal fun parseFailure(data: PersistableBundle?, protocol: ProtocolVersion): MessageInfo? {
    if (data == null || data.isEmpty) return null
    val code = data.getValue(Data.Failure.CODE, protocol) ?: return null
    // Only the code is required. The locale text is parsed as a BCP 47 language tag, so "de-CH"
    // gives German (Switzerland), and an absent locale falls back to Locale.ROOT.
    return MessageInfo(
        code,
        data.getValue(Data.Failure.MESSAGE, protocol) ?: "",
        data.getValue(Data.Failure.LOCALE, protocol)?.let { Locale.forLanguageTag(it) } ?: Locale.ROOT,
        data.getValue(Data.Failure.DOMAIN, protocol) ?: ""
    )
}
