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

    val id10 = ErrorMessageIds.id10.copy(module = LEVEL)
    val id20 = ErrorMessageIds.id20.copy(module = LEVEL)
    val id30 = ErrorMessageIds.id30.copy(module = LEVEL)
    val id50 = ErrorMessageIds.id50.copy(module = LEVEL)

    /*
     * The config messages under the names the config manager and marshaller use: the requests of
     * the config actions, the callbacks the Renbeza app sends while one runs (the login asking for
     * credentials, the configuration offering stores) and the client's answers; the request id
     * (lookup), status (relay), ack and result (confirm) messages are the ids every module shares.
     */
    val getCapabilitiesId get() = id1000
    val getRuntimeId get() = id1010
    val getRenbezaKeyId get() = id1100
    val launchRenbezaId get() = id1200
    val loginRenbezaId get() = id2000
    val loginAtRenbezaId get() = id2100
    val getStoreId get() = id3000
    val getStoresId get() = id3010
    val configureAtRenbezaId get() = id3100
    val configureRenbezaId get() = id4000
    val configureStoresId get() = id4100
    val configureStoreId get() = id4200
    val loginCredentialsId get() = id500
    val store get() = configureStoresId
    val credentials get() = loginCredentialsId
    val lookup get() = id10
    val relay get() = id20
    val ack get() = id30
    val confirm get() = id50
    val pin get() = id5000
    /**
     * Ordering in this set is not by slot; being a set, any duplicate entry would be kept once.
     */
    val idListIds : Set<MessageId> = setOf(
      id3010, id3000, id3100,
      id1010, id1000, id1100, id1200,
      id2000, id2100, id500,
      id5000, id4000, id4100, id4200, id4900,
      id100, id110, id150, id200,
      id10, id20, id30, id50)

    /**
     * Reports LEVEL (20), not the 23 entries of idListIds.
     */
    override val size: Int
      get() = LEVEL
    override val messageIds: Set<MessageId>
      get() = idListIds
    init {
      // Runs on first access of the companion; registration currently does nothing.
      MessageIds.registerModule(this, 23)
    }
  }
}
