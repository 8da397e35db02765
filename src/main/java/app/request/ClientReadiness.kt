/*
 * Describes a client's readiness as a set of flags fixed at construction, plus a creation
 * timestamp. The constructor's authenticated flag is masked by locked, and ready is derived from
 * that masked value. Readiness instances order by creation time. The private shared Formatter
 * renders the same fields to text, JSON, CSV or a PersistableBundle for toOutput and addTo. The
 * full text and default JSON are built once on first use and then reused.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.timing.ObjectFormatter
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Readiness
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.math.sign

internal class ClientReadiness(
    authenticated: Boolean,
    override val configured: Boolean,
    override val quarantined: Boolean,
    override val locked: Boolean,
    internal val descriptor: RemoteSdkInfo
) : Readiness, Cache {
    /**
     * A locked client never reports authenticated, whatever was passed in: authenticated=true with
     * locked=true gives false.
     */
    override val authenticated = authenticated && !locked

    /**
     * Uses the masked authenticated, so locked alone makes ready false even when configured is
     * true and quarantined is false.
     */
    override val ready = this.authenticated && configured && !quarantined

    private val createdAt = System.currentTimeMillis()

    override val created get() = createdAt

    /**
     * Measured from construction on every call, so two calls a second apart differ by one second.
     */
    override fun age(unit: TimeUnit) = unit.convert(System.currentTimeMillis() - createdAt, TimeUnit.MILLISECONDS)

    /**
     * Built on first access without synchronization, then kept.
     */
    val createdDate: Date by lazy(LazyThreadSafetyMode.NONE) { Date(createdAt) }

    /**
     * Reduces the millisecond difference to -1, 0 or 1: created at 1000 versus 1500 gives -1.
     */
    override fun compareTo(other: Readiness) = (createdAt - other.created).sign

    /**
     * Configured is not compared here, so it is not hashed below either; ready is hashed in its
     * place.
     */
    override fun equals(other: Any?) = other is ClientReadiness && when {
        this === other -> true
        else -> ready == other.ready && authenticated == other.authenticated
                && quarantined == other.quarantined && locked == other.locked && descriptor == other.descriptor
    }

    override fun hashCode() = Objects.hash(ready, authenticated, quarantined, locked, descriptor)

    /**
     * The with block brings the Formatter's extension withFields into scope for the caller's
     * builder.
     */
    override fun <T> addTo(builder: OutputBuilder<T>, index: Int?): OutputBuilder<T> = with(FORMATTER) { builder.withFields(this@ClientReadiness, index) }

    val text by lazy(LazyThreadSafetyMode.NONE) { FORMATTER.toDebugString(this) }

    /**
     * Cached on first access, so the age field inside it stays at its first-rendered value; a
     * localised JSON request in toOutput builds a fresh string instead.
     */
    val json by lazy(LazyThreadSafetyMode.NONE) { FORMATTER.jsonFor(this, OutputTypes.JSON) }

    override fun immutable() = true

    override fun toString() = text

    /**
     * Dispatches on the delegated type, so a wrapping type still matches the built-in cases. Types
     * not listed fall back to the type's own extractOutput. The result is cast unchecked to T.
     */
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        @Suppress("UNCHECKED_CAST")
        return when (type.delegate()) {
            OutputTypes.STRING -> text
            OutputTypes.SHORT_STRING -> FORMATTER.toShortString(this)
            OutputTypes.JSON -> if (type !is LocalisedOutputType) json else FORMATTER.jsonFor(this, type as OutputType<String>)
            OutputTypes.CSV -> FORMATTER.csvFor(this, type as OutputType<String>, index)
            OutputTypes.BUNDLE -> FORMATTER.bundleFor(this, type as OutputType<PersistableBundle>)
            else -> type.extractOutput(this, index, logLevel, tag)
        } as T
    }

    private class Formatter {
        /**
         * Fields are added in a fixed order, and age is read at call time. The index is accepted
         * but not used here.
         */
        fun <T> OutputBuilder<T>.withFields(readiness: ClientReadiness, index: Int? = null): OutputBuilder<T> = this
            .add("ready", readiness.ready)
            .add("authenticated", readiness.authenticated)
            .add("configured", readiness.configured)
            .add("quarantined", readiness.quarantined)
            .add("locked", readiness.locked)
            .add("created", readiness.createdDate)
            .add("age", readiness.age())
            .add("app", readiness.descriptor.app)
            .add("target", readiness.descriptor.target)

        /**
         * Locked is passed as true or null, never false. The output goes multiline whenever the
         * client is not ready.
         */
        fun toDebugString(readiness: ClientReadiness) = ObjectFormatter.format(
            source = readiness,
            typeName = "Readiness",
            params = arrayOf<Any?>(
                readiness.authenticated,
                readiness.configured,
                readiness.configured,
                readiness.quarantined,
                when {
                    readiness.locked -> true
                    else -> null
                },
                readiness.descriptor.app,
                readiness.descriptor.target
            ),
            multiline = !readiness.ready
        )

        fun toShortString(readiness: ClientReadiness) = ObjectFormatter.format(
            source = readiness,
            typeName = "Readiness",
            params = arrayOf<Any?>(
                readiness.ready,
                readiness.descriptor.app,
                readiness.descriptor.target,
            ),
            multiline = !readiness.ready
        )

        fun bundleFor(readiness: ClientReadiness, type: OutputType<PersistableBundle>): PersistableBundle = BundleOutput(type).withFields(readiness).build()

        fun jsonFor(readiness: ClientReadiness, type: OutputType<String>): String {
            return JsonOutputType(type).withFields(readiness).build()
        }

        fun csvFor(readiness: ClientReadiness, type: OutputType<String>, index: Int?): String {
            // The index goes both to the CSV output and to withFields.
            return CsvOutputType(type, index).withFields(readiness, index).build()
        }
    }

    companion object {
        /**
         * A single Formatter instance serves every ClientReadiness.
         */
        private val FORMATTER = Formatter()
    }
}
