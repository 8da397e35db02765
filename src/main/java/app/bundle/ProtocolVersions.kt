/*
 * Names protocol versions 1 to 9 as constants, and checks whether a connection's protocol reaches
 * a given version.
 */
package app.bundle

import app.codec.ProtocolVersion

/** The protocol versions this SDK speaks, oldest first. */
object ProtocolVersions {
    val version1: ProtocolVersion = ProtocolVersion(1)
    val version2: ProtocolVersion = ProtocolVersion(2)
    val version3: ProtocolVersion = ProtocolVersion(3)
    val version4: ProtocolVersion = ProtocolVersion(4)
    val version5: ProtocolVersion = ProtocolVersion(5)
    val version6: ProtocolVersion = ProtocolVersion(6)
    val version7: ProtocolVersion = ProtocolVersion(7)
    val version8: ProtocolVersion = ProtocolVersion(8)
    val version9: ProtocolVersion = ProtocolVersion(9)
}

/**
 * Compares the connection's protocol with the one given, e.g. a connection at 7 against version5
 * gives true. A null connection gives ifNull, which is false by default.
 */
internal fun ClientConnection?.isAtLeast(protocol: ProtocolVersion, ifNull: Boolean = false): Boolean =
    if (this != null) getProtocolSet().protocol >= protocol else ifNull
