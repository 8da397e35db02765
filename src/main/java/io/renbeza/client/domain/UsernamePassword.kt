package io.renbeza.client.domain

/**
 * Credentials of a [username] and its [password]; the username and the password must be clobbered
 * after use.
 */
class UsernamePassword @JvmOverloads constructor(
    val username: CharArray,
    val password: RenbezaPassword,
    override val unlockToken: CharArray? = null,
) : RenbezaCredentials
