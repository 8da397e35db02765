/*
 * Fixed message ids of the connection-level commands, all taken from ErrorMessageIds; logs is a
 * function but also returns a fixed id.
 */
package app.command

import app.codec.ActionCode
import app.constants.ErrorMessageIds

/**
 * The commands of the connection itself (module [ErrorMessageIds.LEVEL]): open a session, end it,
 * show the link is alive (either side; it does not count as activity) and hand the payment app this
 * client's logs.
 */
object Command {
    val CONNECT: ActionCode = ErrorMessageIds.id10
    val GOODBYE: ActionCode = ErrorMessageIds.id20
    val HEARTBEAT: ActionCode = ErrorMessageIds.id30

    fun logs(): ActionCode = ErrorMessageIds.id50
}
