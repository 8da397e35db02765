/*
 * Declares the action that launches the Renbeza app, together with its static entry point. call
 * wraps the caller's callback in a LaunchRenbezaCallHandler and passes that handler, the request
 * code and a setup lambda to ConfigManager.requestFor. It returns whatever requestFor returns. The
 * lambda sets the app locale when one is given, and only then processes the request.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Launches the Renbeza app, optionally with a given app locale.
 */
@Require(privileges = [Privileges.LOGIN, Privileges.CONFIG])
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
public interface LaunchRenbeza: ConfigAction<Boolean> {

    @Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
    public companion object Caller : Action.Caller {

        // Applies the locale, if any, and then processes the request.
        private fun applyLocale(locale: Locale?, request: Request) {
            // A null locale leaves the request's current app locale untouched.
            locale?.let { request.options.appLocale = it }
            // This must run after the locale is set, or the request is processed without it.
            request.process()
        }

        @Require(privileges = [Privileges.LOGIN, Privileges.CONFIG])
        @JvmStatic
        @JvmOverloads
        public fun call(
            manager: ConfigManager,
            locale: Locale? = null,
            requestCode: Long? = null,
            callback: CallerCallback<Boolean>
        ): Boolean = manager.requestFor(
            LaunchRenbezaCallHandler(callback, requestCode),
            requestCode,
            { request -> applyLocale(locale, request) },
        )
    }
}
