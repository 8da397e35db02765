/*
 * Builds the client's logger: a lazily created tagged logger factory whose output goes through a
 * formatter that prefixes each tag with the resume tracker state, and through a file writer that
 * adds a visibility field and writes any wrapped failure as a nested JSON object. createLogger
 * wraps a log from that factory in a ConverterRegistry, which supplies formatters for failures,
 * outputs and primitive arrays. Settings, level and file location are read from the client's
 * options the first time logger2 is touched, so the client manager must exist by then.
 */
package app.logging

import android.app.Application
import android.os.Environment
import app.log2.LazyLogger
import app.log2.Levelable
import app.log2.LogEntry
import app.log2.LogScope
import app.log2.TaggedLoggerFactory
import app.log2.ValueFormatter
import app.log2.toLevelable
import app.logging.file.FileLogOptions
import app.logging.file.FileLogger
import app.logging.file.LogCatDelegate
import app.logging.file.LogCatOptions
import app.request.ActivityTracker
import app.request.CallbackCodes
import app.request.ClientImpl
import app.request.CodeFormatter
import app.request.RenbezaClientManager
import app.request.describeCode
import app.request.isLocalPrimary
import app.timing.Disposable2
import app.timing.ExceptionUtil
import app.timing.ObjectFormatter
import io.renbeza.client.Failure
import io.renbeza.client.FailureException
import io.renbeza.client.Failures
import io.renbeza.client.Output
import java.io.BufferedWriter
import java.io.File
import java.io.IOException

class ClientLogger(val client: ClientImpl) : LazyLogger() {

    // Made on the first log, as the client creates this logger before its client manager.
    val logger2 by lazy { createLogger2() }

    /**
     * Reads the options once, and a missing log level defaults to 5. The resulting levelable is
     * shared by the tag formatter and the factory, so both filter at the same level.
     */
    fun createLogger2(): TaggedLoggerFactory {

        val clientManager = client.clientManager
        val clientOptions = client.clientOptions

        // Each call pairs the hub-adjusted time with the raw wall clock. The first element is null
        // while the client has no hub.
        val timeProvider = {
            val now = System.currentTimeMillis()
            client.hub?.adjust(now) to now
        }

        val settings = FlushIntervalConfig(
            timeProvider,
            clientOptions.logOptions?.logLevel ?: 5
        )

        // When the configured level equals the minimum of its level range, the levelable is
        // swapped for its upper.
        val levelable = settings.toLevelable().let {
            if (it.level == it.levels.min) it.upper else it
        }

        val application = clientOptions.application

        // getExternalFilesDir can return null when external storage is unavailable, and a null
        // here also ends in the default folder below.
        val logDir = clientOptions.logOptions?.dir
            ?: application.getExternalFilesDir(null)

        // directories on emulated external storage fall back to the file logger's default location
        val fileConfig = FileLogOptions(
            version = clientManager.descriptor.sdkVersion,
            options = settings,
            filename = FILE_TAG,
            dir = (if (logDir == null || !Environment.isExternalStorageEmulated(logDir)) logDir else null)
                ?: File(FileLogger.getFolderPath(application, FILE_TAG))
        )

        // The lambda returns the levelable computed above, so the tag filter reads the same level
        // the factory is built with.
        val primary = TagPrefixingFormatter(settings, { levelable }, client, clientManager)
            .plus(FailureLogWriter(application, clientManager, fileConfig))

        return TaggedLoggerFactory(primary, TAG, levelable.level)
    }

    /**
     * Each call creates a fresh log from the single lazily built factory, scoped by a registry
     * that holds only the default converters.
     */
    override fun createLogger(): TaggedLogger =
        TaggedLogger(logger2.createLog(ConverterRegistry()))

    /**
     * Acts as the log scope: it carries the value formatters for logged arguments and a disposed
     * flag, and any converters passed in are layered over the defaults.
     */
    inner class ConverterRegistry(
       converters: Map<Class<*>, ValueFormatter>? = null
    ) : Disposable2, LogScope {

        private var wasDisposed: Boolean = false

        // An empty map keeps this scope. Otherwise the new registry holds the defaults plus only
        // the given map, not any extras this registry was built with.
        override fun withConverters(converters: Map<Class<*>, ValueFormatter>): LogScope =
            if (converters.isEmpty()) this else ConverterRegistry(converters)

        // Only sets the flag that disposed reports; the converter map stays usable.
        override fun dispose() {
            wasDisposed = true
        }

        override val disposed: Boolean
            get() = wasDisposed

        override fun toString(): String = ObjectFormatter.format(this)

        // Built on first read and then cached for this registry, because the output type comes
        // from the client options.
        override val converters: Map<Class<*>, ValueFormatter> by lazy {
            // Without an output type in the log options there is no OutputFormatter, so
            // FailureChainFormatter falls back to toString and Output gets no entry.
            val formatter = client.clientOptions.logOptions?.outputType?.let {
                OutputFormatter(it)
            }
            // The map keeps insertion order: FailureException first, then the three primitive
            // arrays, which the mapper turns into lists, then Output when present.
            linkedMapOf<Class<*>, ValueFormatter>(
                FailureException::class.java to FailureChainFormatter(
                    formatter
                ),
                ByteArray::class.java to ListConvertingFormatter(mapper = { value: Any? -> (value as? ByteArray)?.asList() }),
                IntArray::class.java to ListConvertingFormatter(mapper = { value: Any? -> (value as? IntArray)?.asList() }),
                CharArray::class.java to ListConvertingFormatter(mapper = { value: Any? -> (value as? CharArray)?.asList() })
            ).apply {
                // Output is added after the defaults. Constructor converters are then merged with
                // map + it, where the right side wins, so a caller's entry for ByteArray replaces
                // the list formatter.
                if (formatter != null) {
                    put(Output::class.java, formatter)
                }
            }.let { map -> converters?.let { map + it } ?: map }
        }
    }

    /**
     * Formats logcat tags. Each call also checks whether the entry passes level 5 of the current
     * levelable and, if so, records the entry's timestamp as the client's start time.
     */
    internal class TagPrefixingFormatter(
        settings: LogCatOptions,
        private val levelable: () -> Levelable,
        private val client: ClientImpl,
        private val clientManager: RenbezaClientManager
    ) : LogCatDelegate(settings) {

        override fun formatTag(t: LogScope, tag: LogEntry, vararg args: Any?): String {
            // The levelable is fetched through the lambda on every call instead of being stored.
            val locateOnStartTagFilter = levelable().isEnabledFor(tag, 5)

            if (locateOnStartTagFilter) {
                // This is overwritten on every qualifying entry, so startedAt holds the nanos of
                // the latest one, not the first.
                client.startedAt = tag.nanos
            }

            // The result is the tracker state, a slash, then the parent's tag, so state S and tag
            // T give S/T.
            return clientManager.resumeTracker.stateToString() +
                    "/" +
                    super.formatTag(t, tag, *args)
        }
    }

    /**
     * Writes entries to the file set up in fileConfig and adds the resume state and failure
     * details.
     */
    internal class FailureLogWriter(
        application: Application,
        private val clientManager: RenbezaClientManager,
        options: FileLogOptions
    ) : FileLogger(application, options) {

        override fun transformValues(
            t: LogScope,
            tag: LogEntry,
            message: String?,
            failure: Throwable?,
            fields: MutableMap<String, Any?>?,
            args: Array<out Any?>?
        ): MutableMap<String, Any?> {
            // A supplied fields map is changed in place, and any existing visibility key is
            // overwritten. A null map is replaced by a new one holding only visibility.
            val visibility = clientManager.resumeTracker.stateToString()
            return fields?.also {
                it["visibility"] = visibility
            } ?: mutableMapOf("visibility" to visibility)
        }

        @Throws(IOException::class)
        override fun writeValues(
            writer: BufferedWriter,
            appendix: Boolean,
            t: LogScope,
            tag: LogEntry,
            message: String?,
            failure: Throwable?,
            args: Array<out Any?>?,
            fields: Map<String, Any?>?
        ): Boolean {
            // The parent writes first, and its return value tells writeFailure whether a comma is
            // needed before the failure key.
            val appended = super.writeValues(writer, appendix, t, tag, message, failure, args, fields)
            if (failure != null) {
                // A FailureException found by ExceptionUtil.findCause supplies the failure.
                // Without one, or when its failure is null, nothing more is written.
                var form = ExceptionUtil.findCause(failure, FailureException::class.java)

                if (form != null) {
                    var failure = form.failure
                    if (failure != null) {
                        writeFailure(writer, failure, appended)
                        return true
                    }
                }
            }
            // False means no failure object was written, whatever the parent returned.
            return false
        }

        /**
         * Emits a "failure" object fragment into the current JSON output; appendix adds the
         * leading comma.
         */
        @Throws(IOException::class)
        fun writeFailure(writer: BufferedWriter, failure: Failure, appendix: Boolean) {

            if (appendix) writer.write(",")

            writer.write("\"")
            writer.write(FAILURE)
            writer.write("\":{")

            // code is always the first key, so it has no leading comma; every later key writes its
            // own comma.
            val code = failure.code

            writer.write("\"")
            writer.write(CODE)
            writer.write("\":")
            // Numbers, booleans and values that pass isJsonObject are written raw; anything else
            // goes through writeString.
            if ((code is Number) || (code is Boolean) || isJsonObject(code)) {
                writer.write(code.toString())
            } else {
                writeString(writer, code.toString())
            }

            // detailedCode, requestCode and callbackId are written with toString and no string
            // handling.
            failure.detailedCode?.let { code ->
                writer.write(",\"")
                writer.write(DETAILED_CODE)
                writer.write("\":")
                writer.write(code.toString())
            }

            // Readable names are added only for local primary failures, and only when the name
            // differs from the raw code text, so a code with no distinct name gets no codeName.
            if (failure.isLocalPrimary) {
                Failures.describeCode(code)?.let { description ->
                    if (description != code.toString()) {
                        writer.write(",\"")
                        writer.write(CODE_NAME)
                        writer.write("\":")
                        if ((description is Number) || (description is Boolean) || isJsonObject(description)) {
                            writer.write(description.toString())
                        } else {
                            writeString(writer, description.toString())
                        }
                    }
                }
                // The detailed name is looked up from the pair of code and detailedCode, then
                // compared with detailedCode's text.
                CodeFormatter.describeDetailedCode(failure.code, failure.detailedCode)?.let { description ->
                    if (description != failure.detailedCode?.toString()) {
                        writer.write(",\"")
                        writer.write(DETAILED_CODE_NAME)
                        writer.write("\":")
                        if ((description is Number) || (description is Boolean) || isJsonObject(description)) {
                            writer.write(description.toString())
                        } else {
                            writeString(writer, description.toString())
                        }
                    }
                }
            }

            failure.message?.let { message ->
                writer.write(",\"")
                writer.write(MESSAGE)
                writer.write("\":")
                if ((message is Number) || (message is Boolean) || isJsonObject(message)) {
                    writer.write(message.toString())
                } else {
                    writeString(writer, message.toString())
                }
            }

            failure.requestId?.let { id ->
                writer.write(",\"")
                writer.write(REQUEST_ID)
                writer.write("\":")
                if ((id is Number) || (id is Boolean) || isJsonObject(id)) {
                    writer.write(id.toString())
                } else {
                    writeString(writer, id.toString())
                }
            }

            failure.requestCode?.let { code ->
                writer.write(",\"")
                writer.write(REQUEST_CODE)
                writer.write("\":")
                writer.write(code.toString())
            }

            // origin is written unconditionally; let only gives the value a name here.
            failure.origin.let { origin ->
                writer.write(",\"")
                writer.write(ORIGIN)
                writer.write("\":")
                if ((origin is Number) || (origin is Boolean) || isJsonObject(origin)) {
                    writer.write(origin.toString())
                } else {
                    writeString(writer, origin.toString())
                }
            }

            failure.version?.let { num ->
                writer.write(",\"")
                writer.write(VERSION)
                writer.write("\":")
                if ((num is Number) || (num is Boolean) || isJsonObject(num)) {
                    writer.write(num.toString())
                } else {
                    writeString(writer, num.toString())
                }
            }

            // fullVersion is skipped when it equals version, including when both are null.
            if (failure.fullVersion != failure.version) {
                failure.fullVersion?.let { num ->
                    writer.write(",\"")
                    writer.write(FULL_VERSION)
                    writer.write("\":")
                    if ((num is Number) || (num is Boolean) || isJsonObject(num)) {
                        writer.write(num.toString())
                    } else {
                        writeString(writer, num.toString())
                    }
                }
            }

            // VALUE holds whatever failure.get returns for Any, and the key is left out when that
            // is null.
            failure.get(Any::class.java)?.let { num ->
                writer.write(",\"")
                writer.write(VALUE)
                writer.write("\":")
                if ((num is Number) || (num is Boolean) || isJsonObject(num)) {
                    writer.write(num.toString())
                } else {
                    writeString(writer, num.toString())
                }
            }

            failure.error?.let { num ->
                writer.write(",\"")
                writer.write(ERROR)
                writer.write("\":")
                if ((num is Number) || (num is Boolean) || isJsonObject(num)) {
                    writer.write(num.toString())
                } else {
                    writeString(writer, num.toString())
                }
            }

            // The callback name follows the id only when CallbackCodes knows it and it differs
            // from the id's text.
            failure.callbackId?.let { callbackId ->
                writer.write(",\"")
                writer.write(CALLBACK_ID)
                writer.write("\":")
                writer.write(callbackId.toString())

                CallbackCodes.nameOf(failure.callbackId)?.let { callbackIdName ->
                    if (callbackIdName != failure.callbackId?.toString()) {
                        writer.write(",\"")
                        writer.write(CALLBACK_ID_NAME)
                        writer.write("\":")
                        if ((callbackIdName is Number) || (callbackIdName is Boolean) || isJsonObject(callbackIdName)) {
                            writer.write(callbackIdName.toString())
                        } else {
                            writeString(writer, callbackIdName.toString())
                        }
                    }
                }
            }

            (failure.error as? FailureException)?.failure?.let { failure->
                writeFailure(writer, failure, true)
            }

            // Any nested failure in error was written just before this brace as another failure
            // key, so a chain A then B gives "failure":{...,"failure":{...}}.
            writer.write("}")
        }
    }

    /**
     * flushInterval mirrors timeoutMillis, 3000. The time provider and level are passed on to
     * LogCatOptions.
     */
    class FlushIntervalConfig(
        timeProvider: () -> Pair<Long?, Long>,
        logLevel: Int
    ) : LogCatOptions(
        timeProvider = timeProvider,
        logLevel = logLevel
    ) {
        val timeoutMillis = 3000
        val flushInterval: Int? = timeoutMillis
    }

    companion object {
        /**
         * TAG names the logger factory; FILE_TAG is both the log file name and the default folder
         * name.
         */
        private const val TAG = "northwind@client"
        private const val FILE_TAG = "northwind"

        /**
         * JSON keys written by writeFailure.
         */
        private const val FAILURE = "failure"
        private const val CODE = "code"
        private const val DETAILED_CODE = "detailedCode"
        private const val CODE_NAME = "codeName"
        private const val DETAILED_CODE_NAME = "detailedCodeName"
        private const val MESSAGE = "message"
        private const val REQUEST_ID = "requestId"
        private const val REQUEST_CODE = "requestCode"
        private const val ORIGIN = "origin"
        private const val VERSION = "version"
        private const val FULL_VERSION = "fullVersion"
        private const val VALUE = "value"
        private const val ERROR = "error"
        private const val CALLBACK_ID = "callbackId"
        private const val CALLBACK_ID_NAME = "callbackIdName"
    }
}
