/*
 * Keeps the ConnectionHandler name as a deprecated alias for ClientHandler.
 */
package io.renbeza.client

import kotlin.ReplaceWith

@Deprecated("As of 1.4.4, use ClientHandler", ReplaceWith("ClientHandler"))
fun interface ConnectionHandler : ClientHandler
