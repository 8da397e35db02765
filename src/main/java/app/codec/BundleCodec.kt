/*
 * Converts protocol values to PersistableBundle trees and back. Write helpers create a bundle when
 * none is passed and return null for a null input. Lists are stored as nested bundles under their
 * indices, with an optional item count and page fields from writePageInfo; readList and readChunk
 * read these back. The OrLog readers log a failure from the decoding block and return null, while
 * the OrThrow readers turn a missing value, a thrown error or a null result into a
 * ProtocolException. writeItem and readTask share the ModeKeys layout for TaskKey and pack its
 * message id into one Int.
 */
package app.codec

import android.os.PersistableBundle
import app.constants.ConfigKeys.BundleKeys.ModeKeys
import app.constants.ConfigKeys.SettingKeys.SettingFlagKeys
import app.log.Logger3

object BundleCodec {

    /**
     * Runs block with value as receiver on the given or a new bundle and returns that bundle; a
     * null value skips block and gives null.
     */
    inline fun <T> applyTo(
        value: T?,
        bundle: PersistableBundle? = null,
        block: T.(PersistableBundle) -> Unit
    ): PersistableBundle? {
        if (value == null) return null
        val bundle = bundle ?: PersistableBundle()
        value.block(bundle)
        return bundle
    }

    /**
     * Returns the bundle only when block reports true; on false the result is null, but a
     * passed-in bundle keeps whatever block already wrote into it.
     */
    inline fun <T> writeIf(
        value: T?,
        bundle: PersistableBundle? = null,
        block: T.(PersistableBundle) -> Boolean
    ): PersistableBundle? {
        if (value == null) return null
        val bundle = bundle ?: PersistableBundle()
        return bundle.takeIf { value.block(bundle) }
    }

    inline fun <T> writeList(
        collection: Collection<T>?,
        protocol: ProtocolVersion,
        bundle: PersistableBundle? = null,
        block: (value: T, index: Int) -> PersistableBundle?
    ): PersistableBundle {
        val bundle = bundle ?: PersistableBundle()
        // Entries already in the bundle are counted first so that the stored count covers only
        // this list's items. Example: 2 existing entries plus 3 items gives size 5 and count 5 - 2
        // = 3.
        val baseIndex = bundle.size()
        if (collection != null) {
            // Each item's bundle goes under its own index, 0 to size - 1, whatever baseIndex is.
            collection.forEachIndexed { index, value ->
                bundle.putBundle(index, block(value, index))
            }
        }

        val page = collection as? ChunkedReadOnlyList<*>
        val chunk = page?.chunk
        // The item count is stored explicitly when a chunk is attached or the bundle already held other entries
        if (chunk != null || baseIndex > 0) {
            // The count is taken before writePageInfo adds its keys. readList falls back to
            // bundle.size() when no count is stored, so page keys or earlier entries would
            // otherwise be read as extra items.
            bundle.putValue(countKey, bundle.size() - baseIndex)
        }
        writePageInfo(chunk, protocol, bundle)
        return bundle
    }

    /**
     * Mirrors readTask: the same ModeKeys hold each field, the message id is packed into one Int
     * and the chunk goes into a nested bundle.
     */
    fun writeItem(x: TaskKey?, protocol: ProtocolVersion, bundle: PersistableBundle? = null): PersistableBundle? {
        if (x == null) return null
        val bundle = bundle ?: PersistableBundle()

        bundle.putValue(ModeKeys.KEY_MODE_DEFAULT, x.entity)
        bundle.putValue(ModeKeys.KEY_MODE_INT, x.messageId?.packPosition())
        bundle.putValue(ModeKeys.KEY_MODE_A, x.id)
        bundle.putValue(ModeKeys.KEY_MODE_B, x.identifier)
        bundle.putValue(ModeKeys.KEY_MODE_LONG_B, x.requestCode)

        bundle.putValue(ModeKeys.KEY_MODE_BUNDLE, writePageInfo(x.chunk, protocol))
        bundle.putValue(ModeKeys.KEY_MODE_LONG, x.created)
        bundle.putValue(ModeKeys.KEY_MODE_INT_B, x.retry)

        return bundle
    }

    inline fun <T, R> readValueOrLog(
        bundle: PersistableBundle?,
        key: BundleKey<T>,
        protocol: ProtocolVersion,
        log: Logger3? = null,
        block: (value: T, protocol: ProtocolVersion) -> R
    ): R? {
        // A null bundle or an absent key returns null without logging; only a failure inside block
        // is logged.
        val value = bundle?.getValue(key) ?: return null
        return try {
            block(value, protocol)
        } catch (e: Throwable) {
            log?.log(
                6,
                e,
                "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                key,
                bundle,
                e
            )
            null
        }
    }

    inline fun <T, R> readValueOrThrow(bundle: PersistableBundle?, key: BundleKey<T>?, protocol: ProtocolVersion, block: (value: T, protocol: ProtocolVersion) -> R?): R {
        // The OrThrow readers never return null: absence, an exception from block and a null
        // result each become a ProtocolException.
        val value = bundle?.getValue(key) ?: throw ProtocolException(protocol, bundle, key?.key, null)
        val result = try {
            block(value, protocol)
        } catch (cause: Throwable) {
            // When the stored value is itself a bundle, that nested bundle is reported instead of
            // the outer one, so the exception points at the level that failed.
            throw ProtocolException(protocol, value as? PersistableBundle ?: bundle, key?.key, cause)
        }
        return result ?: throw ProtocolException(protocol, value as? PersistableBundle ?: bundle, key?.key, null)
    }

    inline fun <T : Any> readBundleOrLog(
        bundle: PersistableBundle?,
        protocol: ProtocolVersion,
        log: Logger3? = null,
        allowEmpty: Boolean = false,
        block: (value: PersistableBundle, protocol: ProtocolVersion) -> T?
    ): T? {
        // A null or empty bundle ends the read with null, unless allowEmpty is set; block then
        // gets a fresh empty bundle instead.
        val bundle = bundle
            ?.takeIf { !it.isEmpty }
            ?: if (allowEmpty) PersistableBundle() else return null
        return try {
            block(bundle, protocol)
        } catch (e: Throwable) {
            log?.log(
                6,
                e,
                "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                bundle,
                e
            )
            null
        }
    }

    inline fun <T> readBundleOrThrow(bundle: PersistableBundle?, protocol: ProtocolVersion, allowEmpty: Boolean = false, block: (value: PersistableBundle, protocol: ProtocolVersion) -> T?): T {
        // Same rule as readBundleOrLog, but the missing case throws a ProtocolException with no
        // key, since no key is involved.
        val bundle = bundle
            ?.takeIf { !it.isEmpty }
            ?: if (allowEmpty) PersistableBundle() else throw ProtocolException(protocol, bundle, null, null)
        val result = try {
            block(bundle, protocol)
        } catch (cause: Throwable) {
            throw ProtocolException(protocol, bundle, null, cause)
        }
        return result ?: throw ProtocolException(protocol, bundle, null, null)
    }

    inline fun <T> readNestedOrLog(
        message: ProtocolMessage?,
        key: BundleKey<PersistableBundle>,
        log: Logger3? = null,
        block: (value: PersistableBundle, protocol: ProtocolVersion) -> T?
    ): T? {
        message ?: return null
        // An absent or empty nested bundle under key gives null; only block failures are logged.
        return message
            .getData(key)
            ?.takeIf { !it.isEmpty }
            ?.let { bundle ->
                try {
                    block(bundle, message.protocol)
                } catch (e: Throwable) {
                    log?.log(
                        6,
                        e,
                        "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                        key,
                        message,
                        e
                    )
                    null
                }
            }
    }

    inline fun <T : Any, R : Any> readNestedMessageOrLog(
        message: ProtocolMessage?,
        key: BundleKey<PersistableBundle>,
        messageKey: BundleKey<T>,
        log: Logger3? = null,
        block: (value: T, protocol: ProtocolVersion) -> R?
    ): R? {
        message ?: return null
        val value = message.getTyped(key, messageKey) ?: return null
        return try {
            block(value, message.protocol)
        } catch (e: Exception) {
            log?.log(
                6,
                e,
                "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__3d53966a9418defcfa5a82316ba4943a__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                key,
                messageKey,
                message,
                e
            )
            null
        }
    }

    inline fun <T : Any, R : Any> readNestedMessageOrNull(
        message: ProtocolMessage,
        key: BundleKey<PersistableBundle>,
        messageKey: BundleKey<T>,
        log: Logger3? = null,
        block: (value: T, protocol: ProtocolVersion) -> R?
    ): R? {
        // Unlike readNestedMessageOrLog, block runs even when getTyped finds nothing, and the
        // message must be non-null.
        val value = message.getTyped(key, messageKey)
        return try {
            block(value as T, message.protocol)
        } catch (e: Exception) {
            log?.log(
                6,
                e,
                "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__3d53966a9418defcfa5a82316ba4943a__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                key,
                messageKey,
                message,
                e
            )
            null
        }
    }

    inline fun <T : Any, R : Any> readNestedMessageOrThrow(
        message: ProtocolMessage,
        key: BundleKey<PersistableBundle>?,
        messageKey: BundleKey<T>?,
        block: (value: T, protocol: ProtocolVersion) -> R?
    ): R {
        val protocol = message.protocol
        val bundle = message.getData(key)
        // An empty nested bundle counts as missing, and the error names the outer key; a missing
        // inner value names messageKey instead.
        if (bundle == null || bundle.isEmpty) {
            throw ProtocolException(protocol, bundle, key?.key, null)
        }
        val value = bundle.getValue(messageKey)
            ?: throw ProtocolException(protocol, bundle, messageKey?.key, null)
        val result = try {
            block(value, protocol)
        } catch (cause: Throwable) {
            throw ProtocolException(protocol, value as? PersistableBundle ?: bundle, messageKey?.key, cause)
        }
        return result ?: throw ProtocolException(protocol, value as? PersistableBundle ?: bundle, messageKey?.key, null)
    }

    fun <T> readList(

        bundle: PersistableBundle?,
        protocol: ProtocolVersion,
        log: Logger3? = null,
        block: (value: PersistableBundle, index: Int) -> T?
    ): List<T>? {
        bundle ?: return null
        // The stored count is used when present, since the bundle may also hold page keys or the
        // count itself. Example: 3 items plus page info are read as indices 0 to 2.
        return (0 until (bundle.getValue(countKey, Int::class.java) ?: bundle.size()))
            .mapNotNull {
                try {
                    // A missing index makes the !! throw, which is caught below, so that item is
                    // dropped and logged rather than failing the whole list.
                    block(bundle.getBundle(it)!!, it)
                } catch (cause: Throwable) {
                    log?.log(
                        6,
                        cause,
                        "Unmarshall error: %s[%d] -> %s",
                        bundle,
                        it,
                        cause
                    )
                    null
                }
            }
            .toMutableList()
            .let { items ->
                val chunk = bundle.readChunk(protocol)
                // Without page info, an empty list becomes null. With page info, even an empty
                // list is kept as a page.
                if (chunk == null) {
                    items.takeIf { it.isNotEmpty() }
                } else {
                    ChunkedReadOnlyList(items, chunk)
                }
            }
    }

    fun <T : Any, R : Any> mapArray(

        values: Array<T>?,
        log: Logger3? = null,
        block: (bundle: T, index: Int) -> R?
    ): List<R>? {
        values ?: return null
        // Failed or null results are dropped and the index is logged; if nothing survives, the
        // result is null.
        return values.indices.mapNotNull {
            try {
                block(values[it], it)
            } catch (cause: Throwable) {
                log?.log(
                    6,
                    cause,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__6ddadb7f9457b23afee9b7dcef674c8d__%d__47b39afc58acc462be8dbfb58d5d85a6__%s",
                    values,
                    it,
                    cause
                )
                null
            }
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Writes nothing and returns null for a null chunk. Volume is kept by ordinal, so reordering
     * Volume's constants changes how stored values read back.
     */
    fun writePageInfo(chunk: ChunkedReadOnlyList.Chunk?, protocol: ProtocolVersion, bundle: PersistableBundle? = null): PersistableBundle? {
        chunk ?: return null
        val bundle = bundle ?: PersistableBundle()
        bundle.putValue(SettingFlagKeys.KEY_SETTING_INT_C, chunk.chunk)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_INT_D, chunk.start)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_INT_E, chunk.rawEnd)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_FLAG_A, chunk.last)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_FLAG_B, chunk.capped)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_FLAG_C, chunk.increasing)
        bundle.putValue(SettingFlagKeys.KEY_SETTING_INT_F, chunk.volume?.ordinal)
        return bundle
    }

    fun PersistableBundle?.readChunk(protocol: ProtocolVersion): ChunkedReadOnlyList.Chunk? {
        if (this == null) return null
        // The value under KEY_SETTING_INT_C is what marks a bundle as carrying page info; without
        // it no chunk is built.
        val chunk = getValue(SettingFlagKeys.KEY_SETTING_INT_C) ?: return null
        val start = getValue(SettingFlagKeys.KEY_SETTING_INT_D) ?: 0
        val end = getValue(SettingFlagKeys.KEY_SETTING_INT_E)
        val volume = getValue(SettingFlagKeys.KEY_SETTING_INT_F)
            ?.let { Volume.values().getOrNull(it.toInt()) }
        // Absent fields default: start 0, capped false, increasing true. A missing last flag is
        // derived from the bounds. Example: start 20 and end 20 give last = true, and no end gives
        // false.
        return ChunkedReadOnlyList.Chunk(
            chunk = chunk,
            start = start,
            end = end,
            capped = getValue(SettingFlagKeys.KEY_SETTING_FLAG_B) ?: false,
            last = getValue(SettingFlagKeys.KEY_SETTING_FLAG_A) ?: (
                    if (end == null) false
                    else (start >= end)
                    ),
            volume = volume,
            increasing = getValue(SettingFlagKeys.KEY_SETTING_FLAG_C) ?: true
        )
    }

    /**
     * Key under which writeList stores the item count that readList prefers over bundle.size().
     */
    const val countKey = "s"

    /** The value under [key] in [bundle]; null without either. */
    fun <T> value(bundle: PersistableBundle?, key: BundleKey<T>?): T? = bundle?.getValue(key)

    /** Whether [message] is a heartbeat (Command.HEARTBEAT): it only shows the link is alive. */
    fun isHeartbeat(message: ProtocolMessage?): Boolean = message?.id == app.command.Command.HEARTBEAT

    // Packs the identifier into the upper bits and the module into the lowest byte
    fun MessageId.packPosition(): Int {
        // Example: identifier 3 and module 5 pack to (3 shl 8) or 5 = 773. unpackPosition recovers
        // 773 ushr 8 = 3 and the low byte 5.
        val module: Byte = module.toByte()
        val identifier: Int = identifier
        return identifier shl 8 or module.toInt()
    }

    /**
     * Reverses packPosition: ushr yields the bits above the lowest byte, and toByte keeps only
     * that byte for the module.
     */
    fun Int.unpackPosition() = MessageId(
        identifier = this ushr 8,
        module = this.toByte().toInt()
    )

    fun readTask(bundle: PersistableBundle?, protocol: ProtocolVersion): TaskKey? {
        bundle ?: return null
        // A task must have the KEY_MODE_A id; without it there is no TaskKey. The identifier falls
        // back to this id, and entity falls back to "pos".
        val id = bundle.getValue(ModeKeys.KEY_MODE_A) ?: return null
        return TaskKey(
            entity = bundle.getValue(ModeKeys.KEY_MODE_DEFAULT) ?: "pos",
            messageId = bundle.getValue(ModeKeys.KEY_MODE_INT)
                ?.unpackPosition(),
            id = id,
            identifier = bundle.getValue(ModeKeys.KEY_MODE_B) ?: id,
            requestCode = bundle.getValue(ModeKeys.KEY_MODE_LONG_B),
            retry = bundle.getValue(ModeKeys.KEY_MODE_INT_B)?.toInt(),
            chunk = bundle.getValue(ModeKeys.KEY_MODE_BUNDLE)?.readChunk(protocol),
            created = bundle.getValue(ModeKeys.KEY_MODE_LONG)
        )
    }

    /**
     * Carries a chunk, so writeList stores a count of 0 plus page info, and readList returns an
     * empty page instead of null.
     */
    fun <T> emptyPage(): ChunkedReadOnlyList<T> = ChunkedReadOnlyList(ArrayList(), ChunkedReadOnlyList.Chunk(0, 0, 0, false, true))

}
