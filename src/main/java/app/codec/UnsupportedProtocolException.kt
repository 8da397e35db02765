package app.codec

/**
 * The remote side answered with a protocol version this side does not support.
 */
class UnsupportedProtocolException(val reply: ProtocolMessage) :
    Exception("unsupported protocol: ${reply.protocol}")
