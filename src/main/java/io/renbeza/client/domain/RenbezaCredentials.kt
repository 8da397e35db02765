/*
 * Base of the login credentials: only the optional unlock token is shared, and UsernamePassword
 * adds a name and a password.
 */
package io.renbeza.client.domain

/**
 * What the client logs in to the Renbeza app with (see [UsernamePassword]). The [unlockToken], when
 * given, unlocks a locked Renbeza app and forces the login; it must be clobbered after use.
 */
interface RenbezaCredentials {

    val unlockToken: CharArray?
}
