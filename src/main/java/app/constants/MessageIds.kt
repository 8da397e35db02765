/*
 * Converts message ids to and from "module-identifier" text. formatMessageId writes the module
 * first, and parseMessageId reads the parts back in that order.
 */
package app.constants

import app.codec.MessageId

object MessageIds {

  val NONE : Any? = null

  fun formatMessageId(messageId: MessageId): String {
    return messageId.module.toString() + "-" + messageId.identifier
  }

  /**
   * Splits at the first dash only, so "20-1000" gives identifier 1000 in module 20; no dash, or a
   * non-integer part such as "20-x", returns null.
   */
  fun parseMessageId(name: String) : MessageId? {
    val s = name.split("-", limit = 2)
    if (s.size == 2) {
      try {
        return s.let { arr ->
          MessageId(
            arr[1].toInt(),
            arr[0].toInt())
        }
      } catch (t: Exception) {
      }
    }
    return null
  }

  // Registration is a no-op.
  fun registerModule(module: MessageIdSet, size: Int) {
  }
}
