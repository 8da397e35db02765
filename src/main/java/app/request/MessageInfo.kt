/*
 * Holds a message code with its text, locale and domain; toString shows code and text.
 */
package app.request

import java.util.Locale

internal class MessageInfo(
    val messageCode: String,
    val message: String,
    val locale: Locale,
    val domain: String
) {

    val codeHash get() = messageCode.hashCode()

    override fun toString(): String {
        return "$messageCode - $message"
    }

}
