/*
 * Caches parsed receipt layouts by AppIdentity and finds the best match for a requested id. A
 * lookup checks the cache, then parses text from a per-call provider and then from the registry's
 * own provider. After that it asks both for ready-made templates, and caches only a hit. When that
 * yields nothing, resolveOrDefault tries the id's cached fallbacks and ends at the default
 * template. The default id is mapped from construction on, and every write to the map keeps it
 * mapped.
 */
package app.format

import app.receipt.ReceiptLayout
import java.util.Locale
import java.util.Objects

class TemplateRegistry @JvmOverloads constructor(
    val parser: TemplateParser = TemplateParser(),
    defaultTemplate: ReceiptLayout? = null,
    defaultTemplateId: AppIdentity? = null,
    private val provider: TemplateProvider? = null,
) : Iterable<AppIdentity> {

    constructor(keepParsedRows: Boolean = false, defaultTemplate: ReceiptLayout? = null, defaultTemplateId: AppIdentity? = null,
                provider: TemplateProvider? = null) :
            this(TemplateParser(keepParsedRows), defaultTemplate, defaultTemplateId, provider)

    val defaultTemplateId: AppIdentity = defaultTemplateId ?: defaultIdentity()

    /**
     * Backed by mutableMapOf, so keys iterate in insertion order, with the default id first.
     */
    private val templates = mutableMapOf<AppIdentity, ReceiptLayout>()

    init {
        val defaultId = this.defaultTemplateId
        templates[defaultId] = defaultTemplate ?: ReceiptLayout.WIDE_LAYOUT
    }

    val size get() = templates.size

    fun resolveText(acquirerPrefix: String?, aid: String?, locale: Locale?, template: CharSequence? = null,
                    errorHandler: ErrorHandler = ErrorHandler.IDENTITY) =
        resolveSupplied(createId(acquirerPrefix, aid, locale), errorHandler) { template }

    fun resolveBytes(acquirerPrefix: String?, aid: String?, locale: Locale?, template: ByteArray,
                     errorHandler: ErrorHandler = ErrorHandler.IDENTITY) =
        resolveByteTemplate(createId(acquirerPrefix, aid, locale), template, errorHandler)

    /**
     * Wraps the lambda in a one-off provider whose loadText ignores the id, so the lambda runs
     * only when the id is not cached yet.
     */
    fun resolveSupplied(templateId: AppIdentity, errorHandler: ErrorHandler = ErrorHandler.IDENTITY,
                        template: () -> CharSequence?) =
        resolveOrDefault(templateId, object: TemplateProvider {
            override fun loadText(templateId: AppIdentity) = template()
        }, errorHandler)

    fun resolveTemplateText(templateId: AppIdentity, template: CharSequence,
                            errorHandler: ErrorHandler = ErrorHandler.IDENTITY) =
        resolveSupplied(templateId, errorHandler) { template }

    /**
     * Bytes are decoded as UTF-8 inside the lambda, so decoding happens only on a cache miss.
     */
    fun resolveBytesSupplied(templateId: AppIdentity, template: () -> ByteArray?,
                             errorHandler: ErrorHandler = ErrorHandler.IDENTITY) =
        resolveSupplied(templateId, errorHandler) { template()?.decodeToString() }

    fun resolveByteTemplate(templateId: AppIdentity, template: ByteArray,
                            errorHandler: ErrorHandler = ErrorHandler.IDENTITY) =
        resolveSupplied(templateId, errorHandler) { template.decodeToString() }

    fun resolveOrDefault(templateId: AppIdentity, provider: TemplateProvider? = null,
                         errorHandler: ErrorHandler = ErrorHandler.IDENTITY): ReceiptLayout {
        val template = resolve(templateId, provider, errorHandler)
        return template ?: resolveWithPermutations(templateId)
    }

    /**
     * Returns the cached template for [templateId], or loads it from [provider] and then from this registry's
     * own provider, caching what was found. Returns null if none was found. An exception goes to [errorHandler]
     * and is rethrown if that gives no template.
     */
    fun resolve(templateId: AppIdentity, provider: TemplateProvider?,
                errorHandler: ErrorHandler): ReceiptLayout? {
        var result: ReceiptLayout? = null
        try {
            result = templates.getOrPut(templateId) {
                // The id's own locale goes to the parser, so one text can yield differently
                // localised layouts under different ids.
                var computed = provider?.loadText(templateId)?.let { parser.parse(it, templateId.locale) }
                if (computed == null) {
                    val text = this.provider?.loadText(templateId)
                    // Order: per-call text, own text, per-call ready template, own ready template;
                    // the first non-null wins.
                    computed = if (text != null) parser.parse(text, templateId.locale)
                    else provider?.loadTemplate(templateId) ?: this.provider?.loadTemplate(templateId)
                }
                computed
            }
        } catch (e: Exception) {
            // The handler gets the default template to fall back on. What it returns is given back
            // but not cached, since the map is written only inside getOrPut.
            result = errorHandler.handle(e, defaultTemplate)
            if (result == null) throw e
        }
        return result
    }

    /** Ids of the cached templates, together with their fallback ids if [withPermutations] is set. */
    fun getTemplateIds(withPermutations: Boolean = false): Set<AppIdentity> =
        if (withPermutations) templates.keys.flatMap { it.fallbacks }.toSet()
        else templates.keys

    val defaultTemplate: ReceiptLayout get() =
        templates[defaultTemplateId] ?: throw IllegalStateException()

    fun isCached(templateId: AppIdentity) = templateId in templates.keys

    /**
     * @return the cached template for [templateId] or, with [withPermutations], for its first cached fallback id.
     *         If none is found the default template, set to the locale of [templateId] if it has a locale itself
     */
    fun resolveWithPermutations(templateId: AppIdentity, withPermutations: Boolean = true): ReceiptLayout {
        // Without withPermutations only the exact id is checked. Fallbacks are tried in the order
        // the id lists them.
        for (id in if (withPermutations) templateId.fallbacks else listOf(templateId))
            templates[id]?.let { return it }
        val default = defaultTemplate
        // For example, a default with a locale, asked for under an id with Locale.FRENCH, comes
        // back with the French locale.
        return if (default.locale != null) default.withLocale(templateId.locale) else default
    }

    /** Keeps only the default template; returns how many templates were removed. */
    fun clearExceptDefault(clearProvider: Boolean = true): Int {
        // Computed before clearing. The default counts as kept, so a registry holding only the
        // default returns 0.
        val result = templates.size - 1
        val default = defaultTemplate
        templates.clear()
        templates[defaultTemplateId] = default
        if (clearProvider) provider?.clear()
        return result
    }

    /**
     * Unlike resolve, a template computed here is always stored. An existing entry, including the
     * default, is never replaced.
     */
    fun getOrCompute(templateId: AppIdentity, template: () -> ReceiptLayout): ReceiptLayout =
        templates[templateId] ?: template().also { templates[templateId] = it }

    /**
     * Iterates the live key set, so adding or clearing templates mid-iteration makes the backing
     * LinkedHashMap's iterator throw.
     */
    override fun iterator() = getTemplateIds().iterator()

    /**
     * Only the cached templates are compared; parser and provider are ignored, matching hashCode.
     */
    override fun equals(other: Any?) = if (other !is TemplateRegistry) false
    else if (other === this) true
    else templates == other.templates

    override fun hashCode() = Objects.hash(templates)

    override fun toString() = getTemplateIds().toString()
}
