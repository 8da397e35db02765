package config

import io.renbeza.client.ActionDelegate
import io.renbeza.client.config.ConfigAction
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.GetCapabilities
import io.renbeza.client.config.GetRuntime
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.GetStore
import io.renbeza.client.config.GetStores
import io.renbeza.client.config.LaunchRenbeza
import io.renbeza.client.config.LoginAtRenbeza
import io.renbeza.client.config.LoginRenbeza

object ConfigActionWrapper {

    /**
     * Replaces a delegating action with the typed action for its type;
     * unknown delegate types give null, other actions are returned as they are.
     */
    @JvmStatic
    fun wrap(action: ConfigAction<*>): ConfigAction<*>? {

        if (action is ActionDelegate) {

            // Matching is by exact class, so a subtype of a listed type falls through to null.
            return when (action.type) {
                GetStore::class.java -> GetStoreAction(action)
                GetStores::class.java -> GetStoresAction(action)
                GetCapabilities::class.java -> GetCapabilitiesAction(action)
                GetRuntime::class.java -> GetRuntimeAction(action)
                GetRenbezaKey::class.java -> GetRenbezaKeyAction(action)
                LaunchRenbeza::class.java -> LaunchRenbezaAction(action)
                LoginRenbeza::class.java -> LoginRenbezaAction(action)
                LoginAtRenbeza::class.java -> LoginAtRenbezaAction(action)
                ConfigureRenbeza::class.java -> ConfigureRenbezaAction(action)
                // ConfigureAtRenbeza gets the generic ConfigResultAction rather than an action of
                // its own.
                ConfigureAtRenbeza::class.java -> ConfigResultAction(action)
                else -> null
            }

        } else {

            // Actions that already have their own type pass through unchanged, so wrapping twice
            // does no harm.
            return action

        }

    }

}
