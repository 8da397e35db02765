/*
 * Picks a receipt layout for an application identity. resolveTemplate passes the identity and a
 * byte supplier to a TemplateRegistry whose provider classifies from the identity's fields alone.
 * When the registry reports an exception with a fallback layout, logTemplateFallback logs both and
 * returns that layout unchanged.
 */
package app.transaction

import app.format.AppIdentity
import app.format.TemplateParseException
import app.format.TemplateProvider
import app.format.TemplateRegistry
import app.logging.TaggedLogger
import app.receipt.ReceiptLayout
import io.renbeza.client.domain.PaymentProcessors

class TemplateResolver(private val log: TaggedLogger) {

    private val templateCache = TemplateRegistry(keepParsedRows = false,
        provider = TemplateClassifier())

    fun resolveTemplate(templateId: AppIdentity, template: () -> ByteArray?): ReceiptLayout {
        // The lock on the resolver serializes concurrent callers, so the shared registry is never
        // used by two threads at once.
        synchronized(this) {
            return templateCache.resolveBytesSupplied(templateId, template) { e, x -> logTemplateFallback(templateId, e, x) }
        }
    }

    private fun logTemplateFallback(templateId: AppIdentity, e: Exception, x: ReceiptLayout): ReceiptLayout {
        log.logVerboseThrowableAt(6, e, "Receipt template cannot be used, using default: %s -> %s", templateId, x)

        // Log additional detail for readability
        if (e is TemplateParseException) {
            log.logVerboseFormattedAt(6, e.describe())
        }

        return x
    }

    override fun toString(): String {
        return "$templateCache"
    }

    internal class TemplateClassifier : TemplateProvider {

        override fun loadText(templateId: AppIdentity): CharSequence? {
            // Cannot classify from text
            return null
        }

        override fun loadTemplate(templateId: AppIdentity): ReceiptLayout {
            // Checks run in order, so an aid starting with templatePrefix in any letter case gives
            // ALT_LAYOUT even when the acquirer prefix is the NETS one; a null aid compares as
            // false and falls through.
            return when {
                templateId.aid?.startsWith(templatePrefix, ignoreCase = true) == true -> ReceiptLayout.ALT_LAYOUT
                templateId.acquirerPrefix == PaymentProcessors.NETS.terminalPrefix -> ReceiptLayout.NARROW_LAYOUT
                else -> ReceiptLayout.WIDE_LAYOUT
            }
        }
    }

}
