/*
 * Records one callback's timing as a fixed record. The caller supplies the creation time, and the
 * recorded time and current thread are captured when the record is built; elapsed time is the
 * difference between the two. The warn flag combines a thrown error, the mutable forcedWarn switch
 * and the thread's flags, and it appears in the text forms. toOutput chooses a formatter in the
 * private companion by output type, and the structured forms share one field list in addFields.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.timing.ClockSkew
import app.timing.Named
import app.timing.ObjectFormatter
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.meta.CallbackStat
import java.util.Date
import kotlin.math.sign

class CallbackRecord(
    val callbackId: Int,
    val createdTime: Long,
    @JvmField
    val callbackName: String,
    override val resumed: Boolean?,
    threadUnexpected: Boolean,
    override val throwable: Throwable? = null
) : CallbackStat, Cache, Named {

    /**
     * Taken at construction, so it is the time the record is built, not when the callback ran;
     * created 1000 and built at 1250 gives elapsedTime 250.
     */
    private val recordedTime = System.currentTimeMillis()
    @JvmField
    val elapsedTime: Long = recordedTime - createdTime
    /**
     * Built during construction, so it describes the thread that creates the record.
     */
    override val thread = ThreadInfo(threadUnexpected)
    /**
     * Once text or json has been produced it is cached, so later changes here no longer show in
     * those two strings, though warn itself and the uncached forms follow them.
     */
    var forcedWarn = false

    override val created: Long
        get() = createdTime

    override val recorded: Long
        get() = recordedTime

    override val time: Long
        get() = elapsedTime

    override val id: Int
        get() = callbackId

    override val name: String
        get() = callbackName

    /**
     * Any one of the four conditions is enough, so a record made on the main thread warns even
     * without an error.
     */
    override val warn: Boolean
        get() = throwable != null || forcedWarn || thread.unexpected || thread.main

    override fun equals(other: Any?): Boolean {
        if (other !is CallbackRecord) return false
        if (other === this) return true
        // Compares id, thread and the three times but not name, resumed or throwable; hashCode
        // uses only the id, which equal records always share.
        return callbackId == other.callbackId &&
                thread == other.thread &&
                createdTime == other.createdTime &&
                recordedTime == other.recordedTime &&
                elapsedTime == other.elapsedTime
    }

    override fun hashCode(): Int = callbackId

    /**
     * Orders by creation time only, giving -1, 0 or 1 from the sign of the difference.
     */
    override fun compareTo(other: CallbackStat): Int = (createdTime - other.created).sign

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> =
        addFields(builder, this, index)

    override fun immutable(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when (type.delegate()) {
        OutputTypes.STRING -> text as T
        OutputTypes.SHORT_STRING -> toShortString(this) as T
        OutputTypes.JSON ->  if (type is LocalisedOutputType<*>) json as T else toJson(this, type as OutputType<String>) as T
        OutputTypes.CSV -> toCsv(this, type as OutputType<String>, index) as T
        OutputTypes.BUNDLE -> toBundle(this, type as OutputType<PersistableBundle>) as T
        else -> OutputFallback.convert(type, this, index, logLevel, tag)
    }

    override fun toString(): String = text

    /**
     * Publication mode lets concurrent first reads each run describe, but only one result is kept.
     */
    private val textLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { describe(this) }
    val text: String by textLazy

    private val jsonLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { toJson(this, OutputTypes.JSON) }
    val json: String by jsonLazy

    class ThreadInfo(override val unexpected: Boolean) : CallbackStat.Thread  {

        @JvmField
        val threadId: Long = java.lang.Thread.currentThread().id
        @JvmField
        val threadName: String = java.lang.Thread.currentThread().name
        override val main: Boolean = threadId == MainScheduler.mainThreadId

        override val id: Long
            get() = threadId

        override val name: String
            get() = threadName


        override fun hashCode(): Int = threadId.hashCode()

        override fun equals(other: Any?): Boolean {
            if (other !is ThreadInfo) return false
            if (other === this) return true
            return threadId == other.threadId &&
                    threadName == other.threadName &&
                    unexpected == other.unexpected
        }

        /**
         * Thread 12 named worker and flagged unexpected prints as 12=worker!.
         */
        override fun toString(): String {
            val str = "$threadId=$threadName"
            return if (unexpected || main) "$str!" else str
        }
    }

    private companion object CallbackFormatter {
        /**
         * callbackIdName carries a predicate that is true only when the looked-up name differs
         * from the id's decimal text, for example false for id 7 looked up as "7".
         */
        fun <T> addFields(builder: BaseOutput<T>, callback: CallbackRecord, index: Int?): BaseOutput<T> =
            builder
                .add("name", callback.callbackName)
                .add("callbackId", callback.callbackId)
                .add("callbackIdName", CallbackCodes.nameOf(callback.callbackId)) { it != callback.id.toString() }
                .add("resumed", callback.resumed, required = true)
                .add("created", Date(callback.createdTime))
                .add("recorded", Date(callback.recordedTime))
                .add("time", callback.elapsedTime)
                .add("thread", callback.thread)
                .add("throwable", callback.throwable, required = false)
                .add("warn", callback.warn)

        fun toJson(callback: CallbackRecord, type: OutputType<String>): String =
            addFields(JsonOutputType(type), callback,null).build()

        fun toCsv(callback: CallbackRecord, type: OutputType<String>, index: Int?): String =
            addFields(CsvOutputType(type, index), callback, index).build()

        fun toBundle(callback: CallbackRecord, type: OutputType<PersistableBundle>): PersistableBundle =
            addFields(BundleOutput(type), callback,null).build()

        /**
         * Name load with warn set, id 3, created 1000 and recorded 1250 gives
         * load!:3=[1000-1250]=250ms.
         */
        fun toShortString(callback: CallbackRecord): String {
            val name = if (callback.warn) "${callback.callbackName}!" else callback.callbackName
            return "$name:${callback.id}=[${callback.createdTime}-${callback.recordedTime}]=${callback.elapsedTime}ms"
        }

        fun describe(callback: CallbackRecord): String {
            val name = if (callback.warn) "${callback.callbackName}!" else callback.callbackName
            val idStr = CallbackCodes.nameOf(callback.id, qualify = true)
            // Only forcedWarn marks the elapsed time with !, while warn marks the name.
            val time = if (callback.forcedWarn) "${callback.elapsedTime}!" else callback.elapsedTime
            val clock = ClockSkew.DEFAULT
            return ObjectFormatter.format(
                callback,
                name,
                arrayOf(idStr, time,
                    clock.format(callback.createdTime), clock.format(callback.recordedTime),
                    callback.thread, callback.throwable),
                callback.warn
            )
        }
    }
}
