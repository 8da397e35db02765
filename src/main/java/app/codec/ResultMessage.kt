/*
 * Extends the protocol message with the two bundles that result readers need, both null when the
 * message lacks them.
 */
package app.codec

import android.os.PersistableBundle

/**
 * A message of the remote side as the requesters read it: its [data] (the payload the action's
 * processor reads) and the failure record the remote SDK put in it ([sdkPayload]).
 */
interface ResultMessage : ProtocolMessage {
    val data: PersistableBundle?
    val sdkPayload: PersistableBundle?
}
