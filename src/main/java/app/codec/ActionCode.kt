package app.codec

/** The message id that names an action (or command) sent to the remote side. */
typealias ActionCode = MessageId
