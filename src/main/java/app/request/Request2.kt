package app.request

/** The managers' and tasks' name for the client request they run. */
typealias Request2 = ClientRequest

/** The callback dispatcher's name for the client request a callback is dispatched for. */
typealias InternalRequest = ClientRequest
