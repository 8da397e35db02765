package app.command

import app.codec.ActionCode
import app.constants.ErrorMessageIds

/**
 * The commands of the connection itself (module [ErrorMessageIds.LEVEL]): open a session, end it,
 * and hand the payment app this client's logs.
 */
object Command {
    val CONNECT: ActionCode = ErrorMessageIds.id10
    val GOODBYE: ActionCode = ErrorMessageIds.id20

    fun logs(): ActionCode = ErrorMessageIds.id50
}
