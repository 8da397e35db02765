package app.format

import app.receipt.ReceiptLayout

/** Supplies templates by id, as text or already parsed. */
interface TemplateProvider {

    /**
     * Null means no text for this id; loadTemplate is then tried.
     */
    fun loadText(templateId: AppIdentity): CharSequence?

    fun loadTemplate(templateId: AppIdentity): ReceiptLayout? = null

    /**
     * Called from clearExceptDefault when the provider should be cleared too.
     */
    fun clear() {}
}
