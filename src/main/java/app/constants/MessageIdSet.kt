/*
 * Message id group iterating its messageIds set; size is declared separately.
 */
package app.constants

import app.codec.MessageId

interface MessageIdSet : Iterable<MessageId> {
  val size: Int
  val messageIds: Set<MessageId>

  override fun iterator(): Iterator<MessageId> = messageIds.iterator()
}
