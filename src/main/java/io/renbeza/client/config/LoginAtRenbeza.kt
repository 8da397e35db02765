/*
 * Declares the login action and its static entry point. call builds a LoginAtRenbezaCallHandler
 * that carries the force flag and the caller's callback. It passes that handler, the request code
 * and the process flag to createRequest, which returns the created Request. A setup lambda writes
 * the app locale into the request options when one is given. The action also extends
 * MustRemainInBackground, so it carries that marker in addition to being a config action.
 */
package io.renbeza.client.config

import config.createRequest
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestOptions
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Requests a login at the Renbeza app, optionally with a given app locale.
 */
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
@Require(privileges = [Privileges.LOGIN])
public interface LoginAtRenbeza : ConfigAction<Boolean>, MustRemainInBackground<Boolean> {

    /**
     * Whether the login is forced.
     */
    public val force: Boolean get() = false

    /**
     * Both the companion and call require at least app version 1.8.0 and the LOGIN privilege.
     */
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
    public companion object Caller : Action.Caller {

        // Applies the locale, if any, to the request options.
        private fun applyLocale(locale: Locale?, request: Request, options: RequestOptions) {
            // The locale goes into the options handed to the lambda; with a null locale the
            // options are left as they are.
            locale?.let { options.appLocale = it }
        }

        /**
         * force is not applied to the request here. It travels inside the handler, which exposes
         * it as the action's force property.
         */
        @Require(privileges = [Privileges.LOGIN])
        @JvmStatic
        @JvmOverloads
        public fun call(
            manager: ConfigManager,
            force: Boolean = false,
            locale: Locale? = null,
            process: Boolean? = true,
            requestCode: Long? = null,
            callback: CallerCallback<Boolean>
        ): Request = manager.createRequest(requestCode, process,
            LoginAtRenbezaCallHandler(force, callback, requestCode),
        ) { request, options -> applyLocale(locale, request, options) }
    }
}
