package app.codec

import app.constants.MessageIds

/**
 * Module-targeted message identifier
 *
 * @property identifier the message identifier
 * @property module the module the message belongs to
 */
data class MessageId(
    val identifier: Int,
    val module: Int
) {

    /**
     * Readable form of this [MessageId], computed once
     */
    val description: String by lazy(LazyThreadSafetyMode.NONE) { MessageIds.formatMessageId(this) }

    /**
     * Because toString is overridden, string templates and logs show the formatted description.
     */
    override fun toString(): String = description
}
