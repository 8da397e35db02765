/*
 * Holds the receipt field keys as string constants and exposes them as an iterable set, with
 * helpers that build block labels by prefixing a name. Iteration, toString and isKnownField all
 * read the same KNOWN_KEYS set. A key therefore counts as known only if it is listed there, not
 * merely because it is declared as a constant.
 */
package app.format

import app.receipt.Transaction2
import kotlin.jvm.JvmStatic

object ReceiptFields : Iterable<String> {
    const val AMOUNT_SURCHARGE: String = "AMOUNT_SURCHARGE"
    const val MONETARY_VALUE: String = "MONETARY_VALUE"
    const val MONETARY_VALUE_SUBTOTAL: String = "MONETARY_VALUE_SUBTOTAL"
    const val MONETARY_VALUE_SURCHARGE: String = "MONETARY_VALUE_SURCHARGE"
    const val CURRENCY: String = "CURRENCY"
    const val CARD_NAME: String = "CARD_NAME"
    const val PSN: String = "PSN"
    const val CARD_SCHEME: String = "CARD_SCHEME"
    const val CVM_USED: String = "CVM_USED"
    const val CONTACTLESS_USED: String = "CONTACTLESS_USED"
    const val PARTIAL_PAN: String = "PARTIAL_PAN"
    const val TERM: String = "TERM"
    const val STAN: String = "STAN"
    const val AI: String = "AI"
    const val AMN: String = "AMN"
    const val TCC: String = "TCC"
    const val MN: String = "MN"
    const val ATC: String = "ATC"
    const val AED: String = "AED"
    const val AID: String = "AID"
    const val ATERM: String = "ATERM"
    const val ARC: String = "ARC"
    const val AC: String = "AC"
    const val AUTH_CODE: String = "AUTH_CODE"
    const val AUTH_RESULT: String = "AUTH_RESULT"
    const val SEPARATOR: String = "SEPARATOR"
    const val BLOCK: String = "BLOCK"
    const val STORE_NAME: String = "STORE_NAME"
    const val STORE_ADDRESS: String = "STORE_ADDRESS"
    const val STORE_ZIP: String = "STORE_ZIP"
    const val STORE_CITY: String = "STORE_CITY"
    const val STORE_COUNTRY: String = "STORE_COUNTRY"
    const val STORE_PHONE: String = "STORE_PHONE"
    const val STORE_BRN: String = "STORE_BRN"
    const val DATE: String = "DATE"
    const val TIME: String = "TIME"
    const val TYPE: String = "TYPE"
    const val AMOUNT: String = "AMOUNT"
    const val AMOUNT_SUBTOTAL: String = "AMOUNT_SUBTOTAL"

    /**
     * These literals mirror the constants above, all 39 of them. linkedSetOf keeps this listing
     * order for iteration and toString, so editing one list without the other makes isKnownField
     * disagree with the constants.
     */
    val KNOWN_KEYS: Set<String> = linkedSetOf("AC", "AED", "AI", "AID", "AMN", "AMOUNT",
            "AMOUNT_SUBTOTAL", "AMOUNT_SURCHARGE", "ARC", "ATC", "ATERM", "AUTH_RESULT", "AUTH_CODE", "BLOCK",
            "CARD_NAME", "CARD_SCHEME", "CONTACTLESS_USED", "CURRENCY", "CVM_USED", "DATE", "PARTIAL_PAN", "MN",
            "MONETARY_VALUE", "MONETARY_VALUE_SUBTOTAL", "MONETARY_VALUE_SURCHARGE", "PSN", "SEPARATOR", "STAN",
            "STORE_ADDRESS", "STORE_BRN", "STORE_CITY", "STORE_COUNTRY", "STORE_NAME", "STORE_PHONE", "STORE_ZIP",
            "TCC", "TERM", "TIME", "TYPE")

    @JvmStatic
    fun blockLabel(block: Transaction2): String {
        return prefixBlock(block.name)
    }

    @JvmStatic
    fun blockLabel(block: Char): String {
        return prefixBlock(block.toString())
    }

    @JvmStatic
    fun prefixBlock(block: String): String {
        return "BLOCK_" + block
    }

    @JvmStatic
    fun isKnownField(field: String): Boolean {
        return field in KNOWN_KEYS
    }

    /**
     * Iterating the object walks KNOWN_KEYS in insertion order.
     */
    override fun iterator(): Iterator<String> {
        return KNOWN_KEYS.iterator()
    }

    override fun toString(): String {
        return KNOWN_KEYS.toString()
    }
}
