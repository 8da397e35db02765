/*
 * Maps an action invocation and protocol version to a MessageId, or null.
 */
package app.request

import app.codec.MessageId
import app.codec.ProtocolVersion

interface ProtocolFactory {

    fun create(info: ActionInvocation<*>, protocol: ProtocolVersion): MessageId?

}
