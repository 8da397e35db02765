/*
 * Converts config actions and their message data to and from PersistableBundle payloads. toPayload
 * has marshall write the action's own arguments into a fresh bundle, then adds a message-specific
 * value chosen by message id. handle goes the other way: it picks a reader by message id and
 * otherwise falls back to readResult, which picks by action type. The write helpers fill the
 * caller's bundle in place and return a non-null marker only when they wrote something, which lets
 * marshall chain alternatives with ?:. Readers that need a descriptor or store config get it from
 * the client's capabilities through session.
 */
package config

import android.os.PersistableBundle

import app.log.Logger3

import app.domain.StoreRecord

import app.codec.ChunkedReadOnlyList
import app.codec.MessageId
import app.codec.ProtocolException
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.Volume
import app.codec.BundleCodec
import app.codec.getBundle
import app.codec.putValue
import app.codec.getValue
import app.codec.throwError

import app.bundle.ActionProcessor
import app.bundle.createProxy
import app.bundle.parseTransactionInfo

import app.constants.ConfigKeys.BundleKeys.ModeKeys
import app.constants.DisplayKeys
import app.constants.ConfigKeys.SettingKeys.ImageKeys
import app.constants.ConfigKeys.SettingKeys.MediaKeys
import app.constants.MessageIdSets
import app.constants.ConfigKeys.SettingKeys.SettingFlagKeys
import app.constants.ConfigKeys.SettingKeys.SettingIntKeys
import app.constants.ConfigKeys.SettingKeys

import app.request.ActionFailure
import app.request.CapabilitiesImpl
import app.request.ClientImpl
import app.request.RequestInfo
import app.request.RsaRenbezaKey
import app.request.FailureThrower.raiseFailure

import app.timing.secureCopyChars
import app.timing.secureCopyInts

import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.Tier
import io.renbeza.client.config.ConfigAction
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.GetCapabilities
import io.renbeza.client.config.GetRuntime
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.GetStore
import io.renbeza.client.config.GetStores
import io.renbeza.client.config.LaunchRenbeza
import io.renbeza.client.config.LoginAtRenbeza
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.domain.EncryptedPassword
import io.renbeza.client.domain.LateEncryptedPassword
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.domain.Store
import io.renbeza.client.domain.UsernamePassword

import java.util.ArrayList

/**
 * Implements ActionProcessor for ConfigAction; the client is used only to reach its capabilities
 * through session.
 */
internal class ConfigMarshaller(val client: ClientImpl, override val log: Logger3?) : ActionProcessor<ConfigAction<*>> {

    override val version: Int = 20

    /**
     * Writes each action's arguments into data, and actions without arguments write nothing. A
     * type not listed here is reported as failure 310/100, with the message naming this
     * marshaller.
     */
    fun marshall(info: RequestInfo<ConfigAction<*>>, data: PersistableBundle, protocol: ProtocolVersion) {
        with(info.action) {
            when (this) {
                is GetCapabilities -> {}
                is GetRuntime -> {}
                is LaunchRenbeza -> {}
                is LoginRenbeza -> writeForce(force, data, protocol)
                is LoginAtRenbeza -> writeForce(force, data, protocol)
                is ConfigureAtRenbeza -> {}
                is ConfigureRenbeza -> writeQuery(query, data, protocol)
                is GetStore -> writeAcquirerStoreId(acquirerStoreId, data, protocol)
                        ?: writeStoreId(storeId, data, protocol)
                is GetStores -> writeQuery(query, data, protocol) ?: writeLinked(linked, data, protocol)
                is GetRenbezaKey -> writeKeyType(type, data, protocol)
                else -> throw raiseFailure(ActionFailure(code = 310, detailedCode = 100, message = "!marshall: " + this@ConfigMarshaller + " (" + ConfigMarshaller::class.qualifiedName + ")"))
            }
        }
    }

    /**
     * The action's arguments are written first, so the message-specific entries below sit in the
     * same bundle next to them.
     */
    override fun toPayload(messageId: MessageId?, requestId: TaskKey?, info: RequestInfo<ConfigAction<*>>, data: Any?, protocol: ProtocolVersion): PersistableBundle {
        val bundle = PersistableBundle()
        marshall(info, bundle, protocol)
        val ids = MessageIdSets
        when (messageId) {
            ids.store -> {
                // A TaskKey takes precedence and anything else is tried as a StoreRecord; a value
                // of neither type writes nothing, because writeStore returns early on null.
                val task = data as? TaskKey
                if (task != null) {
                    BundleCodec.writeItem(task, protocol, bundle)
                } else {
                    writeStore(data as? StoreRecord, bundle, protocol)
                }
            }
            // Data that is not an Int is cast to null, so nothing is written for it.
            ids.pin -> writePin(data as? Int, bundle, protocol)
            ids.credentials -> writeCredentials(data as? RenbezaCredentials, bundle, protocol)
            ids.lookup, ids.relay -> writeMessageId(data as? MessageId, bundle, protocol)
            // writeAck always writes, storing false when data is null.
            ids.ack, ids.confirm -> writeAck(data, bundle, protocol)
        }
        return bundle
    }

    /**
     * The message id chooses the reader; ids not listed here, and a confirm without a failure, are
     * decoded by action type through readResult.
     */
    override fun handle(messageId: MessageId, requestId: TaskKey, action: ConfigAction<*>, data: PersistableBundle?, failure: ActionFailure?, posData: PersistableBundle?, protocol: ProtocolVersion): Any? {
        val ids = MessageIdSets
        return when (messageId) {
            ids.lookup -> data?.getValue(ModeKeys.KEY_MODE_B)
            // Both readers see the same bundle. readRenbezaKey throws a ProtocolException when
            // data is null or empty, while readLoginState falls back to ENTER_CREDENTIALS.
            ids.credentials -> Pair(readLoginState(data, protocol), readRenbezaKey(data, protocol))
            ids.store -> readStores(data, protocol)
            ids.pin -> parseTransactionInfo(data, protocol)
            // A reported failure is returned as the result in place of the bundle value.
            ids.ack -> failure ?: data?.getValue(SettingKeys.KEY_SETTING_DEFAULT)
            ids.confirm -> failure ?: readResult(action, requestId, protocol, data)
            else -> readResult(action, requestId, protocol, data)
        }
    }

    // The writers put their values into [data]; the returned bundle only signals that something was written.
    fun writeMessageId(messageId: MessageId?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return messageId?.let { value ->
            PersistableBundle().apply {
                data.putValue(SettingIntKeys.KEY_SETTING_INT_A, value.identifier)
                data.putValue(SettingIntKeys.KEY_SETTING_INT_B, value.module)
            }
        }
    }

    fun writeCredentials(credentials: RenbezaCredentials?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        // Credentials whose password is still a LateEncryptedPassword are refused with failure
        // 310/40 before anything is written.
        return if (credentials is UsernamePassword && credentials.password is LateEncryptedPassword) {
            throw raiseFailure(ActionFailure(code = 310, detailedCode = 40, origin = Tier.LOCAL))
        } else credentials?.let {
            PersistableBundle().apply {
                // Credentials of any other type produce an empty marker bundle without writing any
                // keys.
                if (credentials is UsernamePassword) {
                    data.putValue(ImageKeys.KEY_IMAGE_CHARS_A, secureCopyChars(credentials.username, true))
                    // The password is copied as ints, and each int is narrowed to a char.
                    data.putValue(ImageKeys.KEY_IMAGE_CHARS_B, secureCopyInts(credentials.password.password, true).let { p -> CharArray(p.size) { p[it].toChar() } })
                    data.putValue(ImageKeys.KEY_IMAGE_CHARS_C, credentials.unlockToken?.let { secureCopyChars(it, true) })
                    // Only an EncryptedPassword contributes a name; otherwise null is stored under
                    // this key.
                    data.putValue(MediaKeys.KEY_MEDIA_DEFAULT, (credentials.password as? EncryptedPassword)?.name)
                }
            }
        }
    }

    fun writeStore(store: StoreRecord?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return store?.let { value ->
            PersistableBundle().apply {
                // Both ids are stored as strings, the same form writeStoreId uses for its key.
                data.putValue(DisplayKeys.KEY_DISPLAY_DEFAULT, value.id.toString())
                data.putValue(DisplayKeys.KEY_DISPLAY_A, value.acquirerStoreId.toString())
                data.putValue(DisplayKeys.KEY_DISPLAY_B, value.name)
                data.putValue(DisplayKeys.KEY_DISPLAY_C, value.address)
                data.putValue(DisplayKeys.KEY_DISPLAY_D, value.zip)
                data.putValue(DisplayKeys.KEY_DISPLAY_E, value.city)
                data.putValue(DisplayKeys.KEY_DISPLAY_F, value.country.code)
                data.putValue(DisplayKeys.KEY_DISPLAY_G, value.phone)
                data.putValue(DisplayKeys.KEY_DISPLAY_H, value.businessRegistrationNumber)
                data.putValue(DisplayKeys.KEY_DISPLAY_FLAG, value.requiresPin())
                data.putValue(DisplayKeys.KEY_DISPLAY_TEXT_A, value.timeZone?.id)
            }
        }
    }

    /**
     * Null when the client manager's capabilities are absent or not a CapabilitiesImpl; readers
     * then get no descriptor and no store config.
     */
    val session: CapabilitiesImpl?
        get() = client.clientManager.capabilities as? CapabilitiesImpl

    /**
     * Maps the default setting value 0, 1 or 2 to the named states and any other value to
     * INCOMPLETE. A null or empty bundle, or a read that throws, yields ENTER_CREDENTIALS; the
     * throw is logged first.
     */
    fun readLoginState(data: PersistableBundle?, protocol: ProtocolVersion): LoginRenbeza.State {
        return (if (data === null || data.isEmpty) null else try {
            when (data.getValue(SettingKeys.KEY_SETTING_DEFAULT)) {
                0 -> LoginRenbeza.State.ENTER_CREDENTIALS
                1 -> LoginRenbeza.State.INVALID_CREDENTIALS
                2 -> LoginRenbeza.State.RENBEZA_LOCKED
                else -> LoginRenbeza.State.INCOMPLETE
            }
        } catch (t: Throwable) {
            log?.log(6, t, "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", data, t)
            null
        }) ?: LoginRenbeza.State.ENTER_CREDENTIALS
    }

    /**
     * Builds an RsaRenbezaKey from four required entries plus the session descriptor. A missing
     * entry, a null session or descriptor, or a throw while reading all end in a
     * ProtocolException, and a caught throw is kept as its cause.
     */
    fun readRenbezaKey(data: PersistableBundle?, protocol: ProtocolVersion): RenbezaKey = if (data === null || data.isEmpty) throw ProtocolException(protocol, data, null, null) else try {
        session?.descriptor?.let { descriptor ->
            RsaRenbezaKey(
                    type = (data.getValue(MediaKeys.KEY_MEDIA_A, protocol) ?: data.throwError(protocol, key = MediaKeys.KEY_MEDIA_A)).createProxy(RenbezaKeyType::class.java),
                    name = data.getValue(MediaKeys.KEY_MEDIA_DEFAULT, protocol) ?: data.throwError(protocol, key = MediaKeys.KEY_MEDIA_DEFAULT),
                    descriptor = descriptor,
                    expires = data.getValue(MediaKeys.KEY_MEDIA_LONG, protocol) ?: data.throwError(protocol, key = MediaKeys.KEY_MEDIA_LONG),
                    key = data.getValue(MediaKeys.KEY_MEDIA_BYTES, protocol) ?: data.throwError(protocol, key = MediaKeys.KEY_MEDIA_BYTES))
        }
    } catch (t: Throwable) {
        throw ProtocolException(protocol, data, null, t)
    } ?: throw ProtocolException(protocol, data, null, null)

    /**
     * Stores the type's toString form under the same key readRenbezaKey reads the type from.
     */
    fun writeKeyType(type: RenbezaKeyType?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return type?.let {
            PersistableBundle().apply {
                data.putValue(MediaKeys.KEY_MEDIA_A, it.toString())
            }
        }
    }

    fun writeLinked(linked: Boolean?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return linked?.let {
            PersistableBundle().apply {
                data.putValue(DisplayKeys.KEY_DISPLAY_FLAG_B, it)
            }
        }
    }

    fun writePin(pin: Int?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return pin?.let {
            PersistableBundle().apply {
                data.putValue(DisplayKeys.KEY_DISPLAY_INT, pin.toInt())
            }
        }
    }

    fun writeStoreId(storeId: Long?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return storeId?.let {
            PersistableBundle().apply {
                data.putValue(DisplayKeys.KEY_DISPLAY_DEFAULT, storeId.toString())
            }
        }
    }

    fun writeAck(ack: Any?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle {
        return PersistableBundle().apply {
            data.putValue(SettingKeys.KEY_SETTING_DEFAULT, ack ?: false)
        }
    }

    fun writeAcquirerStoreId(acquirerStoreId: String?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return acquirerStoreId?.let {
            PersistableBundle().apply {
                data.putValue(DisplayKeys.KEY_DISPLAY_A, acquirerStoreId)
            }
        }
    }

    fun writeForce(force: Boolean, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle {
        return PersistableBundle().apply {
            data.putValue(ImageKeys.KEY_IMAGE_FLAG, force)
        }
    }

    fun writeQuery(query: String?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return query?.let {
            PersistableBundle().apply {
                data.putValue(DisplayKeys.KEY_DISPLAY_QUERY, query)
            }
        }
    }

    /**
     * Decodes the reply by action type; a type not listed here is reported as failure 310/100 with
     * an unmarshall message.
     */
    fun readResult(action: ConfigAction<*>, requestId: TaskKey?, protocol: ProtocolVersion, data: PersistableBundle?): Any? = when (action) {
        is GetStores -> readStores(data, protocol)
        is GetStore -> {
            // The lambda runs at once. The session's store config is used only when the request
            // named neither store id, so a lookup by id that parsed nothing yields null.
            parseTransactionInfo(data, protocol) ?: {
                if (action.acquirerStoreId == null && action.storeId == null) {
                    session?.storeConfig()
                } else null
            }()
        }
        is ConfigureAtRenbeza, is ConfigureRenbeza -> {
            // Falls back to the session's store config when the bundle parses to nothing.
            parseTransactionInfo(data, protocol) ?: session?.storeConfig()
        }
        is GetCapabilities -> session
        is GetRenbezaKey -> readRenbezaKey(data, protocol)
        is LaunchRenbeza, is LoginRenbeza, is LoginAtRenbeza -> {
            // True only when the stored value is exactly Boolean true; missing data or any other
            // value gives false.
            data?.getValue(SettingKeys.KEY_SETTING_DEFAULT) == true
        }
        is GetRuntime -> {
            (data?.getValue(SettingKeys.KEY_SETTING_DEFAULT) as? Array<*>)?.let {
                // Entries whose toString throws are dropped. An empty array, or a value that is
                // not an array, gives an empty list.
                it.mapNotNull { entry -> try { entry.toString() } catch (_: Throwable) { null } }.ifEmpty { null }
            } ?: emptyList<String>()
        }
        else -> throw raiseFailure(ActionFailure(code = 310, detailedCode = 100, message = "!unmarshall: " + action + " (" + action::class.qualifiedName + ")"))
    }

    /**
     * Collects stores from the indexed sub-bundles and, when a chunk descriptor is present, wraps
     * them with its paging state.
     */
    fun readStores(data: PersistableBundle?, protocol: ProtocolVersion): List<Store> {
        return if (data === null) null else {
            // The "s" entry holds the store count; without it the bundle's entry count is used.
            val size = (data.getValue(BundleCodec.countKey, Int::class.java) ?: data.size()).coerceIn(0, data.size())
            val stores = ArrayList<Store>(size)
            for (index in 0..size) {
                try {
                    // Entries that are absent, cannot be parsed or throw are skipped without
                    // error.
                    parseTransactionInfo(data.getBundle(index), protocol)?.let { stores.add(it) }
                } catch (_: Throwable) {}
            }
            // A chunk descriptor is only present when the stores are delivered in parts.
            val chunk = data.getValue(SettingFlagKeys.KEY_SETTING_INT_C)?.let { total ->
                val offset = data.getValue(SettingFlagKeys.KEY_SETTING_INT_D) ?: 0
                val end = data.getValue(SettingFlagKeys.KEY_SETTING_INT_E)
                // Without an explicit flag, completeness is inferred: offset 40 with end 40 counts
                // as complete, and a missing end counts as incomplete.
                val complete = data.getValue(SettingFlagKeys.KEY_SETTING_FLAG_A) ?: (end != null && offset >= end)
                val strict = data.getValue(SettingFlagKeys.KEY_SETTING_FLAG_B) ?: false
                val active = data.getValue(SettingFlagKeys.KEY_SETTING_FLAG_C) ?: true
                val volume = data.getValue(SettingFlagKeys.KEY_SETTING_INT_F)?.let {
                    // An ordinal outside Volume's range leaves volume null.
                    try { Volume.values()[it] } catch (_: Exception) { null }
                }
                ChunkedReadOnlyList.Chunk(total, offset, end, strict, complete, volume, active)
            }
            // No chunk and no stores gives null, which becomes an empty list; with a chunk, the
            // stores are wrapped even when the list is empty.
            if (chunk == null) stores.ifEmpty { null } else ChunkedReadOnlyList(stores, chunk)
        } ?: emptyList()
    }
}
