/*
 * Reads the accept value from the reply's extras under VALUE_KEY, the key MessageBuilder stores a
 * result under, so the value comes back untyped.
 */
package app.command

import app.bundle.MessageBuilder
import app.codec.ProtocolMessage

/**
 * The payment app's answer to CONNECT: the value it accepts the session with (its session id, text);
 * null, false or blank means it denies the connection.
 */
object ConnectReply {
    fun read(reply: ProtocolMessage): Any? = reply.getTyped(MessageBuilder.EXTRAS, MessageBuilder.VALUE_KEY)
}
