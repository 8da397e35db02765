package app.request

/** The managers' and tasks' name for the client request they run. */
typealias Request2 = ClientRequest
