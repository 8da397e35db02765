/*
 * Holds transaction request settings on top of the shared request options: localised app titles
 * and texts keyed by id, locales, batch type, receipt tier and whether amounts use ISO codes. Most
 * setters pass a level plus new and old values to guardedUpdate. lock raises the lock level and
 * optionally returns a copy made by copyTo. Titles and texts live in insertion-ordered maps and
 * are exposed only through lazily created unmodifiable views. The companion writes the fields to
 * log strings, bundles, JSON and CSV through one shared builder chain.
 */
package app.transaction

import android.os.PersistableBundle
import app.codec.TaskKey
import app.request.BaseOutput
import app.request.BundleOutput
import app.request.ClientFailure
import app.request.CsvOutputType
import app.request.JsonOutputType
import app.request.RequestOptionsImpl
import app.timing.toLogString
import io.renbeza.client.LocalisedTextIds
import io.renbeza.client.Tier
import io.renbeza.client.domain.BatchType
import io.renbeza.client.transaction.TransactionRequestOptions
import java.util.Collections
import java.util.Locale
import kotlin.LazyThreadSafetyMode.PUBLICATION

/**
 * Transaction request options: localised app titles and texts, card holder locale, batch type, receipt tier and
 * amount ISO codes.
 */
internal open class LocalisedRequestOptions(requestId: TaskKey) : RequestOptionsImpl(requestId),
    TransactionRequestOptions {

    private var batchTypeValue: BatchType? = null
    private var receiptValue: Tier? = null
    var appLocale2: Locale? = null
    private var cardHolderLocaleValue: Locale? = null
    private var amountIsoCodesValue: Boolean? = null

    private val appTitleMap: LinkedHashMap<Int, String> = LinkedHashMap()
    private val appTextMap: LinkedHashMap<Int, String> = LinkedHashMap()

    // Read-only views of the maps.
    private val titlesView = lazy(PUBLICATION) { Collections.unmodifiableMap(appTitleMap) }
    /**
     * The views are backed by the live maps, so later putText changes show through them;
     * PUBLICATION lets several threads build a view but keeps only one result.
     */
    private val textsView = lazy(PUBLICATION) { Collections.unmodifiableMap(appTextMap) }

    /**
     * Locks to at least the given level first; without explicit the same instance is returned
     * rather than a copy.
     */
    override fun lock(level: Int, explicit: Boolean): LocalisedRequestOptions {
        lockAtLeast(level)
        // The copy is a new instance under the same requestKey, filled by copyTo.
        return if (explicit) copyTo(LocalisedRequestOptions(requestKey)) else this
    }

    override fun copyTo(options: RequestOptionsImpl) = (super.copyTo(options) as LocalisedRequestOptions).also { copy ->
        if (receipt != null) copy.receipt = receipt
        // Copies the override rather than cardHolderLocale, so a locale equal to the app locale
        // stays unset in the copy.
        if (overrideLocale != null) copy.cardHolderLocaleValue = overrideLocale
        appLocale2?.let { copy.appLocale2 = it }
        if (amountIsoCodes != null) copy.amountIsoCodes = amountIsoCodes
        // Titles and texts are merged straight into the target's maps, without putText's checks.
        if (appTitles.isNotEmpty()) copy.appTitleMap.putAll(appTitleMap)
        if (appTexts.isNotEmpty()) copy.appTextMap.putAll(appTextMap)
        if (batchType != null) copy.batchType = batchType
    }

    fun putText(
        id: Int,
        text: String?,
        max: Int,
        texts: LinkedHashMap<Int, String>
    ): LocalisedRequestOptions {
        // Unknown ids fail with 320/1150 before any length check.
        if (!LocalisedTextIds.contains(id)) {
            throw ClientFailure(
                code = 320,
                detailedCode = 1150,
                message = "no such text: $id",
            ).raiseFailure()
        }
        // A null text counts as length 0, so clearing never fails here; max is 256 for texts and
        // 128 for titles.
        val length = text?.length ?: 0
        if (length > max) {
            throw ClientFailure(
                code = 320,
                detailedCode = 1151,
                message = "text too long: $length > $max",
            ).raiseFailure()
        }
        // Serialises map changes with other updates made under this instance's lock.
        synchronized(this) {
            // Ids 100 and 110 are committed at level 1, all other ids at level 0.
            guardedUpdate(if (id == 100 || id == 110) 1 else 0, text, texts[id]) {
                // Null or blank text removes the id instead of storing it, so setting "  " for id
                // 100 clears appText.
                if (!text.isNullOrBlank()) {
                    texts[id] = text
                } else {
                    texts -= id
                }
            }
        }
        return this
    }

    /**
     * A card holder locale equal to appLocale2 counts as no override: both Locale.FRANCE gives
     * null, while FRANCE with app locale GERMANY gives FRANCE.
     */
    val overrideLocale: Locale? get() = if (cardHolderLocaleValue == appLocale2) null else cardHolderLocaleValue

    fun setOverrideLocale(locale: Locale?) {
        this.cardHolderLocaleValue = locale
    }

    override var appText: String?
        get() = appTexts[100]
        set(value) {
            setAppText(100, value)
        }

    override val appTexts: Map<Int, String> get() = textsView.value

    override fun setAppText(id: Int, text: String?): LocalisedRequestOptions = putText(id, text, 256, appTextMap)

    override var appTitle: String?
        get() = appTitles[100]
        set(value) {
            setAppTitle(100, value)
        }

    override val appTitles: Map<Int, String> get() = titlesView.value

    override fun setAppTitle(id: Int, title: String?): LocalisedRequestOptions = putText(id, title, 128, appTitleMap)

    /**
     * Updates at level 1, like cardHolderLocale and text ids 100 and 110; batchType and receipt
     * use level 0.
     */
    override var amountIsoCodes: Boolean?
        get() = synchronized(this) { amountIsoCodesValue }
        set(value) {
            guardedUpdate(1, value, amountIsoCodesValue) { amountIsoCodesValue = value }
        }

    override var batchType: BatchType?
        get() = synchronized(this) { batchTypeValue }
        set(value) {
            guardedUpdate(0, value, batchTypeValue) { batchTypeValue = value }
        }

    /**
     * Reads fall back to appLocale2 when no override is set; the guarded update compares against
     * the override, not the effective locale.
     */
    override var cardHolderLocale: Locale?
        get() = synchronized(this) { overrideLocale ?: appLocale2 }
        set(value) {
            guardedUpdate(1, value, overrideLocale) { setOverrideLocale(value) }
        }

    /**
     * An unset receipt reads as Tier.REMOTE.
     */
    override var receipt: Tier
        get() = synchronized(this) { receiptValue ?: Tier.REMOTE }
        set(value) {
            guardedUpdate(0, value, receiptValue) { receiptValue = value }
        }

    override fun toString() = logStringOf(this)

    override fun toShortString() = shortStringOf(this)

    override fun toBundle() = bundleOf(this)

    override fun toJson() = jsonOf(this)

    override fun toCsv(index: Int?) = textOf(this, index)

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> = builder
        .fillBuilderFrom(this, index)

    companion object {

        private fun bundleOf(options: LocalisedRequestOptions) =
            BundleOutput().fillBuilderFrom(options).build()

        private fun textOf(options: LocalisedRequestOptions, index: Int?) =
            CsvOutputType(index = index).fillBuilderFrom(options, index).build()

        // Shared by the bundle, CSV, JSON and addTo outputs, so all of them list the same fields
        // in the same order after the base request fields.
        private fun <T> BaseOutput<T>.fillBuilderFrom(
            options: LocalisedRequestOptions,
            index: Int? = null
        ): BaseOutput<T> = RequestOptionsImpl.builderOf(this@fillBuilderFrom, options, index)
            .put("batchType", options.batchType, false)
            .put("receipt", options.receipt, false)
            .put("appTitles", options.appTitles, false)
            .put("appTexts", options.appTexts, false)
            .put("cardHolderLocale", options.cardHolderLocale, false)
            .put("amountIsoCodes", options.amountIsoCodes, false)

        private fun jsonOf(options: LocalisedRequestOptions) =
            JsonOutputType().fillBuilderFrom(options).build()

        // The short form lists only compatibility, processing updates and switch-back timeout;
        // logStringOf adds locales, batch type, receipt, the resume activity's class name and POS
        // data.
        fun shortStringOf(options: LocalisedRequestOptions): String = options.toLogString(
            "TransactionRequestOptions",
            options.compatibility,
            options.processingUpdates,
            options.switchBackTimeout,
        )

        fun logStringOf(options: LocalisedRequestOptions): String = options.toLogString(
            "TransactionRequestOptions",
            options.compatibility,
            options.processingUpdates,
            options.switchBackTimeout,
            options.appLocale,
            options.cardHolderLocale,
            options.batchType,
            options.receipt,
            options.activityToResume?.className,
            options.posData,
        )
    }
}
