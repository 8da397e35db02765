package app.codec

/**
 * Thrown when no reply to a message arrived within the given timeout.
 */
class TimeoutException(ptl: ProtocolMessage, timeout: Long)
    : MessageException(
        ptl,
        "${ptl.id}: __8b35c844fda39726d781bba6cef1d659041ff5c676ea2612af3f9398f65a2d4d__ > $timeout",
        fatal = false
    )
