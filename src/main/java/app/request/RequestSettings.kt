/*
 * Holds the options of one request behind a lock level that only rises, and renders them as text,
 * JSON, CSV or a bundle. Every setter goes through guardedUpdate under the object's monitor.
 * Fields guarded at level 0 can change only while unlocked, and fields guarded at level 1 can also
 * change at level 1. At level 2 the object reports itself disposed and immutable. lock raises the
 * level and can hand back a writable copy built through copyTo.
 */
package app.request

import android.content.ComponentName
import io.renbeza.client.delegate
import android.os.PersistableBundle
import app.codec.TaskKey
import app.components.Extras
import app.timing.Disposable2
import app.timing.formatObject
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.RequestOptions
import java.util.Locale

open class RequestSettings(
    internal val requestKey: TaskKey // set always and only at construction
) : RequestOptions, Cache, Disposable2 {
    /**
     * Taken from the key once, and it is the first entry every builder receives in builderOf.
     */
    override val requestId: String = requestKey.name

    /**
     * Guarded at level 0 like the plain options. It starts as false, so copyTo carries it over
     * unless someone has set it to null.
     */
    private var immutableFlag: Boolean? = false
    internal var lockLevel = 0 // set maybe and only to a larger value or otherwise never
        private set

    private var compatibilityField: ClientCompatibility? = null
    private var tokenField: String? = null
    private var resumedDeadlineField: Long? = null
    private var activityToResumeField: ComponentName? = null
    private var appLocaleField: Locale? = null
    private var localeField: Locale? = null
    private var switchBackTimeoutField: Long? = null
    private var posDataField: PersistableBundle? = null
    private var processingUpdatesField: Boolean? = null

    /**
     * Cached Extras wrapper around the current posData bundle. The posData setter clears it
     * whenever a different bundle is assigned, so it never wraps a replaced bundle.
     */
    private var posDataHolder: Extras? = null

    fun getFlag(): Boolean? = synchronized(this) { immutableFlag }
    fun setFlag(value: Boolean?) = guardedUpdate(0, value, immutableFlag) { immutableFlag = value }

    /**
     * Level 2 is the top level, and since lockLevel only grows, disposal cannot be undone.
     */
    override val disposed: Boolean get() = (lockLevel == 2)

    final override fun immutable(): Boolean = synchronized(this) { disposed }

    final override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        // Chooses the renderer from the delegate of the requested type. Any type not listed goes
        // to OutputFallback with all the call arguments.
        return when (@Suppress("DEPRECATION") type.delegate()) {
            OutputTypes.STRING -> toString() as T
            OutputTypes.SHORT_STRING -> toShortString() as T
            OutputTypes.JSON -> toJson() as T
            OutputTypes.CSV -> toCsv(index) as T
            OutputTypes.BUNDLE -> toBundle() as T
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    override fun <T> addTo(builder: OutputBuilder<T>, index: Int?): OutputBuilder<T> {
        return builderOf(builder, this, index)
    }

    companion object {
        /**
         * Writes requestId and compatibility first, then the other fields with a false third
         * argument. activityToResume and resumedDeadline are never written, so the JSON, CSV and
         * bundle outputs leave them out.
         */
        internal fun <T> builderOf(builder: OutputBuilder<T>, options: RequestSettings, index: Int? = null): OutputBuilder<T> {
            var sink = builder
            sink = sink.add("requestId", options.requestId)
            sink = sink.add("compatibility", options.compatibility)
            sink = sink.add("token", options.token, false)
            sink = sink.add("processingUpdates", options.processingUpdates, false)
            sink = sink.add("appLocale", options.appLocale, false)
            sink = sink.add("switchBackTimeout", options.switchBackTimeout, false)
            sink = sink.add("posData", options.posData, false)
            return sink
        }

        fun toDebugString(options: RequestSettings): String {
            // Unlike the structured outputs, this form includes the class name of activityToResume
            // and passes no token in its array.
            return options.formatObject("RequestOptions", arrayOf(options.compatibility, options.processingUpdates, options.switchBackTimeout, options.appLocale, options.activityToResume?.className, options.posData))
        }

        fun toShortString(options: RequestSettings): String {
            return options.formatObject("RequestOptions", arrayOf(options.compatibility, options.processingUpdates, options.switchBackTimeout))
        }

        fun toJson(options: RequestSettings): String {
            return builderOf(JsonOutputType(), options).build()
        }

        fun toCsv(options: RequestSettings, index: Int?): String {
            return builderOf(CsvOutputType(index = index), options, index).build()
        }

        fun toBundle(options: RequestSettings): PersistableBundle {
            return builderOf(BundleOutput(), options).build()
        }
    }

    open fun toCsv(index: Int?): String {
        return toCsv(this, index)
    }

    open fun toBundle(): PersistableBundle {
        return toBundle(this)
    }

    open fun toJson(): String {
        return toJson(this)
    }

    open fun toShortString(): String {
        return toShortString(this)
    }

    override fun toString(): String {
        return toDebugString(this)
    }

    /**
     * Runs block under the monitor only when lockLevel is at most necessaryLockLevel. Past that
     * level, writing the current value again is a silent no-op, but a differing value raises
     * ActionFailure 310/240. Example: at lockLevel 1, setting token (level 0) from "a" to "a"
     * passes and from "a" to "b" fails, while posData (level 1) still updates.
     */
    fun <T> guardedUpdate(necessaryLockLevel: Int, newValue: T, oldValue: T, block: () -> Unit) {
        synchronized(this) {
            if (lockLevel > necessaryLockLevel) {
                // requires writable value locking level
                if (newValue != oldValue) {
                    ActionFailure(code = 310, detailedCode = 240, message = "request options locked: $newValue != $oldValue").raiseFailureException()
                }
            } else {
                // runs at least at writable value locking level
                block()
            }
        }
    }

    /*
     * @param level the locking level, whereby 0 means unlocked, 1 locks all but posData, appLocale and resumedDeadline, and 2 means fully locked
     */
    internal open fun lock(level: Int, explicit: Boolean = false): RequestSettings {
        lockAtLeast(level)

        // With explicit set, returns a fresh RequestSettings for the same key, filled by copyTo.
        // The copy starts at lock level 0, so it stays writable while this instance keeps the
        // raised level.
        return if (explicit) copyTo(RequestSettings(requestKey)) else this
    }

    /**
     * Copies only non-null values, so the target keeps its own value wherever this instance holds
     * null. processingUpdates is the exception and is copied even when null. Writes go through the
     * target's guarded setters, except the two locale fields, which bypass the guard. posData
     * hands over the same bundle object.
     */
    internal open fun copyTo(options: RequestSettings): RequestSettings {
        if (activityToResume != null) options.activityToResume = activityToResume
        if (getFlag() != null) options.setFlag(getFlag())
        if (compatibility != null) options.compatibility = compatibility
        if (token != null) options.token = token
        if (explicitLocale != null) options.explicitLocale = explicitLocale
        if (localeField != null) options.setLocale(localeField)
        if (switchBackTimeout != null) options.switchBackTimeout = switchBackTimeout
        if (resumedDeadline != null) options.resumedDeadline = resumedDeadline
        if (posData != null) options.posData = posData
        options.processingUpdates = processingUpdates

        return options
    }

    /**
     * Non-null values below PARTIAL are raised to PARTIAL before storing. The guard compares the
     * old value with the new value before that raise.
     */
    override var compatibility: ClientCompatibility?
        get() = synchronized(this) { compatibilityField }
        set(value) = guardedUpdate(0, value, compatibilityField) { compatibilityField = value?.coerceAtLeast(ClientCompatibility.PARTIAL) }

    override var activityToResume: ComponentName?
        get() = synchronized(this) { activityToResumeField }
        set(value) = guardedUpdate(0, value, activityToResumeField) { activityToResumeField = value }

    override var switchBackTimeout: Long?
        get() = synchronized(this) { switchBackTimeoutField }
        set(value) = guardedUpdate(0, value, switchBackTimeoutField) { switchBackTimeoutField = value }

    /**
     * Returns the explicit locale when one is set, and otherwise falls back to locale. The setter
     * compares the new value with explicitLocale, not with what the getter returns.
     */
    override var appLocale: Locale?
        get() = synchronized(this) { (explicitLocale ?: locale) }
        set(value) = guardedUpdate(1, value, explicitLocale) { explicitLocale = value }

    val locale: Locale?
        get() = localeField

    fun setLocale(v: Locale?) {
        localeField = v
    }

    /**
     * Reads null whenever appLocaleField equals localeField. Example: with locale de, setting
     * appLocale to de stores de, but explicitLocale reads null and appLocale still returns de
     * through the fallback. Setting fr makes explicitLocale fr.
     */
    var explicitLocale: Locale?
        get() = if (appLocaleField == localeField) null else appLocaleField
        set(value) {
            appLocaleField = value
        }

    override fun posData(key: String, value: Any?): RequestSettings {
        var data = posData

        // The same value is passed as old and new, so this never raises. At lock level 2 the block
        // is simply skipped, and the call returns without storing anything.
        guardedUpdate(1, data, data) {
            // creates the pos data bundle and its holder on first use
            if (data == null) {
                // Assigning through the posData setter re-enters the monitor and clears any
                // holder, so a new Extras is built for this bundle below.
                data = PersistableBundle().also { posData = it }
            }

            var holder = posDataHolder

            if (holder == null) {
                holder = Extras(data)
                posDataHolder = holder
            }

            holder.put(key, value)
        }

        return this
    }

    /**
     * Alias of posData, so reads and writes share its level-1 guard.
     */
    override var appData: PersistableBundle?
        get() = posData
        set(value) {
            posData = value
        }

    override var posData: PersistableBundle?
        get() = synchronized(this) { posDataField }
        set(value) = guardedUpdate(1, value, posDataField) {
            // Identity check: reassigning the same bundle keeps the cached holder, while any other
            // bundle, including null, drops it.
            if (posDataField !== value) {
                // invalidate the holder of the previous bundle
                posDataHolder = null
            }

            posDataField = value
        }

    override var token: String?
        get() = synchronized(this) { tokenField }
        set(value) = guardedUpdate(0, value, tokenField) { tokenField = value }

    override var processingUpdates: Boolean?
        get() = synchronized(this) { processingUpdatesField }
        set(value) = guardedUpdate(0, value, processingUpdatesField) { processingUpdatesField = value }

    internal fun lockAtLeast(lockLevel: Int) {
        synchronized(this) {
            // Keeps the larger of the current and requested levels, so lock(0) on a level-1
            // instance leaves it at 1.
            this.lockLevel = lockLevel.coerceAtLeast(this.lockLevel)
        }
    }

    /**
     * Guarded at level 1 like posData and appLocale. copyTo carries it over, but builderOf does
     * not write it.
     */
    override var resumedDeadline: Long?
        get() = synchronized(this) { resumedDeadlineField }
        set(value) = guardedUpdate(1, value, resumedDeadlineField) { resumedDeadlineField = value }
}
