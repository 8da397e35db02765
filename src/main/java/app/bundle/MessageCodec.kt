/*
 * Decodes the connection-level bundles of the payment app's messages and writes a request's
 * header, all as default methods of one interface, so an action processor can override single
 * steps while an anonymous object uses them unchanged. Every decoder takes the bundle for its part
 * and returns null when that bundle or its one required key is absent. Otherwise it fills the
 * remaining fields with fallbacks. The keys live in the nested Keys object.
 */
package app.bundle

import android.os.PersistableBundle
import app.codec.BundleKey
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.getValue
import app.codec.putValue
import app.constants.BundleKeys.Data
import app.constants.BundleKeys.Header
import app.constants.ResultStatus
import app.constants.typedKetKet
import app.domain.DefaultAcquirer
import app.protocol.RequestType
import app.request.CapabilitiesImpl
import app.request.ClientRequest
import app.request.RequestOptionsImpl
import app.request.RemoteSdkInfo
import app.request.Version
import app.timing.ClockSkew
import io.renbeza.client.Privilege
import io.renbeza.client.domain.PaymentProcessor
import io.renbeza.client.domain.RenbezaTarget
import java.util.Currency
import java.util.Locale

/**
 * Reads the connection-level parts of the payment app's messages: its SDK info and capabilities
 * (the state it sends with CONNECT and later), the times a message carries, and a result's status.
 * Each reader takes the bundle the message carries for it; the keys are [Keys].
 */
internal interface MessageCodec {

    /** The remote SDK and app ([packageName]) described by a state bundle, or null without one. */
    fun decodeSdkInfo(state: PersistableBundle?, protocol: ProtocolVersion, packageName: String,
                      target: RenbezaTarget): RemoteSdkInfo? {
        state ?: return null
        val sdkVersion = state.getValue(Keys.SDK_VERSION) ?: return null
        // The version string is split on dots: "3.12.4.beta" gives major 3, minor 12 and the rest
        // "4.beta". A non-numeric or missing major or minor becomes 0.
        val parts = sdkVersion.split('.')
        val version = Version(parts.getOrNull(0)?.toIntOrNull() ?: 0, parts.getOrNull(1)?.toIntOrNull() ?: 0,
            parts.drop(2).joinToString("."), state.getValue(Keys.SDK_BUILD) ?: 0)
        // Missing names fall back to the package name, a missing app version to the SDK version
        // string, and a missing build to 0.
        return RemoteSdkInfo(version, state.getValue(Keys.SDK_NAME) ?: packageName, sdkVersion,
            state.getValue(Keys.SDK_BUILD) ?: 0, packageName, state.getValue(Keys.APP_ID) ?: packageName,
            state.getValue(Keys.APP_NAME) ?: packageName, state.getValue(Keys.APP_VERSION) ?: sdkVersion, target)
    }

    /**
     * The capabilities in a capabilities bundle, of the remote described by [request]; null without
     * them. [label] names the connection, [initial] is true for the first capabilities it gets.
     */
    fun decodeCapabilities(capabilities: PersistableBundle?, label: String?, request: RemoteSdkInfo,
                           initial: Boolean, protocol: ProtocolVersion): CapabilitiesImpl? {
        capabilities ?: return null
        // The acquirer id is the only required key; it also stands in for the acquirer's name and
        // processor when those are missing.
        val acquirerId = capabilities.getValue(Keys.ACQUIRER_ID) ?: return null
        // The id falls back to the connection label, then to the remote's app package.
        // authenticated, locked and the terminal id stay null when absent, while the interval and
        // mask default to zero. The store is parsed from a nested bundle, and application ids,
        // schemes and provider are always empty or null here. Privileges and locales skip null
        // entries, and a currency code that Currency.getInstance rejects is dropped rather than
        // failing the whole decode.
        return CapabilitiesImpl(
            id = capabilities.getValue(Keys.ID) ?: label ?: request.appPackage,
            protocol = protocol,
            descriptor = request,
            authenticated = capabilities.getValue(Keys.AUTHENTICATED),
            locked = capabilities.getValue(Keys.LOCKED),
            acquirer = DefaultAcquirer(acquirerId, capabilities.getValue(Keys.ACQUIRER_NAME) ?: acquirerId,
                (capabilities.getValue(Keys.PROCESSOR) ?: acquirerId).createProxy(PaymentProcessor::class.java)),
            paymentServiceProvider = null,
            terminalId = capabilities.getValue(Keys.TERMINAL_ID),
            store = parseTransactionInfo(capabilities.getValue(Data.Transaction.STORE), protocol),
            cancellationInterval = capabilities.getValue(Keys.CANCELLATION_INTERVAL) ?: 0L,
            capabilityMask = capabilities.getValue(Keys.MASK) ?: 0,
            privileges = capabilities.getValue(Keys.PRIVILEGES).orEmpty().filterNotNull()
                .map { it.createProxy(Privilege::class.java) },
            supportedApplicationIds = emptyList(),
            supportedSchemes = emptyList(),
            supportedLocales = capabilities.getValue(Keys.LOCALES).orEmpty().filterNotNull()
                .map { Locale.forLanguageTag(it) },
            supportedCurrencies = capabilities.getValue(Keys.CURRENCIES).orEmpty().filterNotNull()
                .mapNotNull { try { Currency.getInstance(it) } catch (e: IllegalArgumentException) { null } },
        )
    }

    /** The remote's clock as a time bundle gives it: when it sent the message and when it received the request. */
    fun decodeTime(time: PersistableBundle?, protocol: ProtocolVersion): ClockSkew? {
        time ?: return null
        val received = time.getValue(Keys.RECEIVED_TIME) ?: return null
        // The received time is required; a missing sent time becomes 0.
        return ClockSkew(time.getValue(Keys.SENT_TIME) ?: 0L, received)
    }

    /**
     * Writes the header of a message of [request] ([requestType]) into [header]: here the request's
     * id (its task key's name); an action's processor adds what it sends of the request [options].
     * [sessionId] is the session the payment app accepted the connection with.
     */
    fun marshalHeader(sessionId: String, requestId: TaskKey, request: ClientRequest, options: RequestOptionsImpl,
                      requestType: RequestType, header: PersistableBundle, protocol: ProtocolVersion): PersistableBundle {
        // Only the request id is written here, as the task key's name; the given header bundle is
        // changed in place and returned.
        header.putValue(Header.Request.REQUEST_ID, requestId.name)
        return header
    }

    /** The status a result's legacy bundle gives, by name; null when it has none or an unknown one. */
    fun decodeStatus(legacy: PersistableBundle?, protocol: ProtocolVersion): ResultStatus? =
        legacy?.getValue(Keys.STATUS)?.let { name -> ResultStatus.values().firstOrNull { it.name == name } }

    /** The keys of the bundles [MessageCodec] reads, in the key tables' scheme (decimal ids). */
    object Keys {
        /**
         * Each id is the String.hashCode of the key name, so "id" gives 3355; the class argument
         * fixes what getValue returns for the key.
         */
        private fun <T> key(name: String, type: Class<T>): BundleKey<T> = typedKetKet(name.hashCode(), null, type)

        val SDK_NAME = key("sdkName", String::class.java)
        val SDK_VERSION = key("sdkVersion", String::class.java)
        val SDK_BUILD = key("sdkBuild", Int::class.javaObjectType)
        val APP_ID = key("appId", String::class.java)
        val APP_NAME = key("appName", String::class.java)
        val APP_VERSION = key("appVersion", String::class.java)

        val ID = key("id", String::class.java)
        val AUTHENTICATED = key("authenticated", Boolean::class.javaObjectType)
        val LOCKED = key("locked", Boolean::class.javaObjectType)
        val ACQUIRER_ID = key("acquirerId", String::class.java)
        val ACQUIRER_NAME = key("acquirerName", String::class.java)
        val PROCESSOR = key("processor", String::class.java)
        val TERMINAL_ID = key("terminalId", String::class.java)
        val CANCELLATION_INTERVAL = key("cancellationInterval", Long::class.javaObjectType)
        val MASK = key("capabilityMask", Int::class.javaObjectType)
        /**
         * Array-valued keys, whose readers drop null elements.
         */
        val PRIVILEGES = key("privileges", Array<String?>::class.java)
        val LOCALES = key("locales", Array<String?>::class.java)
        val CURRENCIES = key("currencies", Array<String?>::class.java)

        val SENT_TIME = key("sentTime", Long::class.javaObjectType)
        val RECEIVED_TIME = key("receivedTime", Long::class.javaObjectType)

        /**
         * Matched against the ResultStatus names exactly, case included.
         */
        val STATUS = key("status", String::class.java)
    }
}

/** The codec an action processor reads the connection-level parts of replies with. */
internal typealias BundleCodec = MessageCodec
