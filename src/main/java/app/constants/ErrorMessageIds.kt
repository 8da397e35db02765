package app.constants

import app.codec.MessageId

interface ErrorMessageIds {
  companion object ErrorMessageIdSet : MessageIdSet {
    /**
     * Module 0; ScanMessageIds copies several of these ids into its own module.
     */
    val LEVEL : Int = 0
    val id10 : MessageId = MessageId(10, LEVEL)
    val id20 : MessageId = MessageId(20, LEVEL)
    val id30 : MessageId  = MessageId(30, LEVEL)

    val id50 = MessageId(50, LEVEL)
    val id100 = MessageId(100, LEVEL)
    val id110 = MessageId(110, LEVEL)

    val id150 : MessageId = MessageId(150, LEVEL)
    val id200 = MessageId(200, LEVEL)

    /*
     * The ids that every module shares (copied into it with its own module number): their names
     * as the message handling code uses them.
     */
    val errorId get() = id100
    val internalErrorId get() = id110
    val failureId get() = id150
    val abortId get() = id200

    val idIdsList : Set<MessageId> = setOf(
      id10,
      id20,
      id30,
      id50,
      id110,
      id100,
      id150,
      id200)

    /**
     * Returns LEVEL, which is 0 here, although idIdsList holds eight ids.
     */
    override val size: Int
      get() = LEVEL
    override val messageIds: Set<MessageId>
      get() = idIdsList
    init {
      // The passed count 8 matches idIdsList; registration itself has no effect.
      MessageIds.registerModule(this, 8)
    }
  }
}
