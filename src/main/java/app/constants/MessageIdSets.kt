package app.constants

import app.codec.MessageId

interface MessageIdSets {
  /**
   * All ids here share module 20; the error ids are copied into this module rather than reused.
   */
  companion object ScanMessageIds : MessageIdSet {
    const val LEVEL : Int = 20

    val id3000 = MessageId(3000, LEVEL)
    val id3010 = MessageId(3010, LEVEL)
    val id3100 = MessageId(3100, LEVEL)

    val id4000 = MessageId(4000, LEVEL)
    val id4100 = MessageId(4100, LEVEL)
    val id4200 = MessageId(4200, LEVEL)
    val id4900 = MessageId(4900, LEVEL)

    val id5000 = MessageId(5000, LEVEL)

    val id2000 = MessageId(2000, LEVEL)
    val id2100 = MessageId(2100, LEVEL)

    /**
     * copy keeps the slot number but moves it to module 20, so it differs from the ErrorMessageIds
     * entry with the same slot.
     */
    val id110 = ErrorMessageIds.id110.copy(module = LEVEL)
    val id200 = ErrorMessageIds.id200.copy(module = LEVEL)

    val id500 = MessageId(500, LEVEL)
    val id1000 = MessageId(1000, LEVEL)
    val id1010 = MessageId(1010, LEVEL)
    val id1100 = MessageId(1100, LEVEL)
    val id1200 = MessageId(1200, LEVEL)

    val id100 = ErrorMessageIds.id100.copy(module = LEVEL)
    val id150 = ErrorMessageIds.id150.copy(module = LEVEL)
    /**
     * Ordering in this set is not by slot; being a set, any duplicate entry would be kept once.
     */
    val idListIds : Set<MessageId> = setOf(
      id3010, id3000, id3100,
      id1010, id1000, id1100, id1200,
      id2000, id2100, id500,
      id5000, id4000, id4100, id4200, id4900,
      id100, id110, id150, id200)

    /**
     * Reports LEVEL (20), not the 19 entries of idListIds.
     */
    override val size: Int
      get() = LEVEL
    override val messageIds: Set<MessageId>
      get() = idListIds
    init {
      // Runs on first access of the companion; registration currently does nothing.
      MessageIds.registerModule(this, 19)
    }
  }
}
