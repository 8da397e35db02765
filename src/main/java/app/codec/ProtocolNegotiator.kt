package app.codec

/** The protocol set a connection negotiates its protocol version with. */
typealias ProtocolNegotiator = ProtocolSet
