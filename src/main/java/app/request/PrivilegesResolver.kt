/*
 * Chooses the privileges to request: only LOGIN from protocol version5 upward, and both LOGIN and
 * CONFIG for earlier protocols.
 */
package app.request

import app.codec.ProtocolVersion
import app.bundle.ProtocolVersions
import io.renbeza.client.Privileges

internal object PrivilegesResolver {

    fun privilegesFor(protocol: ProtocolVersion): List<Privileges> =
        if (protocol >= ProtocolVersions.version5) listOf(Privileges.LOGIN) else listOf(Privileges.LOGIN, Privileges.CONFIG)
}
