package app.codec

/**
 * A [protocolMessage] that cannot be taken as it came (e.g. it arrived on another protocol than the one
 * negotiated); reported as a failure of the connection.
 */
class MessageReport(val protocolMessage: ProtocolMessage) :
    Exception("${protocolMessage.id} (${protocolMessage.protocol}): ${protocolMessage.header}")
