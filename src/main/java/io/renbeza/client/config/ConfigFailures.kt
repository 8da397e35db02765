/*
 * Holds the numeric failure codes for login, authentication, configuration and store lookup, all
 * within the 2000 to 2999 range set in ConfigUtil.
 */
package io.renbeza.client.config

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp

object ConfigFailures {

    const val LOGIN_INVALID_CREDENTIALS = 2000

    @Deprecated("As of 1.5.3, use LOGIN_INVALID_CREDENTIALS", ReplaceWith("LOGIN_INVALID_CREDENTIALS"))
    const val LOGIN_FAILED = LOGIN_INVALID_CREDENTIALS

    const val LOGIN_LOCKED = 2100
    const val LOGIN_INCOMPLETE = 2200
    const val LOGIN_FAILURE = 2300

    const val AUTHENTICATION_REQUIRED = 2900
    const val CONFIGURATION_REQUIRED = 2950

    /**
     * @since 2.2.4
     */
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    const val STORE_NOT_FOUND = 2400
}
