/*
 * Sample calls that query the Renbeza config manager for capabilities, runtime traits, a key and
 * stores, each returning the Boolean that the underlying call returns. Every public sample reads
 * the client's logger, then hands the call a callback that passes the result and failure to a
 * private helper made for that query. The helpers check in a fixed order: failure first, then a
 * missing or empty result, then the success message. None of them keep state between calls.
 */
package io.renbeza.client.samples

import io.renbeza.client.Capabilities
import io.renbeza.client.Client
import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.cardApplicationIds
import io.renbeza.client.cardNames
import io.renbeza.client.cardSchemes
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.GetCapabilities
import io.renbeza.client.config.GetRuntime
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.GetStore
import io.renbeza.client.config.GetStores
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.domain.Store
import io.renbeza.client.supportedCountries
import io.renbeza.client.supportedLanguages
import io.renbeza.client.transaction.PaymentTransaction

import kotlin.jvm.JvmStatic

/**
 * Samples for making various Get*Call operations.
 */
object GetConfigCallSamples {

    /**
     * Logs every capability field. A failure, or capabilities missing without a failure, ends the
     * method with one error line. In the second case the exception argument is null because
     * `failure?.asFailureException()` short-circuits.
     */
    private fun logCapabilities(logger: Logger, client: Client, capabilities: Capabilities?, failure: Failure?) {
        // Returning the logger call exits before any field is read, so nothing below has to handle
        // null capabilities.
        if (failure != null || capabilities == null) return logger(failure?.asFailureException(), "Could not get capabilities")

        val renbezaDescriptor = capabilities.descriptor
        // The POS descriptor describes this client app and comes from the client manager, whereas
        // renbezaDescriptor comes from the Renbeza app's capabilities, so both versions can be
        // compared side by side.
        val posDescriptor = client.clientManager.descriptor
        // The readiness flags below are logged one per line so that a not-ready state shows which
        // condition is unmet.
        val readiness = capabilities.readiness

        logger("Renbeza app id:             %s", renbezaDescriptor.appId)
        logger("Renbeza app version:        %s", renbezaDescriptor.app)
        logger("Renbeza sdk version:        %s", renbezaDescriptor.sdk)
        logger("POS app version:            %s", posDescriptor.app)
        logger("POS sdk version:            %s", posDescriptor.sdk)
        logger("Renbeza descriptor:         %s", renbezaDescriptor)
        logger("Renbeza compatibility:      %s", capabilities.compatibility)
        logger("Renbeza ready:              %s", readiness.ready)
        logger("Renbeza authenticated:      %s", readiness.authenticated)
        logger("Renbeza configured:         %s", readiness.configured)
        logger("Renbeza quarantined:        %s", readiness.quarantined)
        logger("Renbeza locked:             %s", readiness.locked)
        // Nullable fields print "none" rather than "null".
        logger("Configured acquirer:        %s", capabilities.acquirer ?: "none")
        // The chained safe call prints "none" when either the acquirer or its processor is null.
        logger("Configured processor:       %s", capabilities.acquirer?.processor ?: "none")
        logger("Configured terminal:        %s", capabilities.terminalId ?: "none")
        logger("Configured store:           %s", capabilities.store ?: "none")
        logger("Privileges:                 %s", capabilities.privileges)
        // Each entry becomes "SimpleName=value" keyed by the action class. Sorting the strings
        // makes the order the same on every run, so "LoginRenbeza=..." always comes before
        // "PaymentTransaction=...".
        logger("Supported actions:          %s", capabilities.supportedActions.map { "${it.key.simpleName}=${it.value}" }.sorted())
        // `contains` answers yes or no. The map lookups at 64–66 log the compatibility value
        // instead, which is null when the action is absent.
        logger("Supports local login:       %s", capabilities.contains(LoginRenbeza::class.java))
        logger("Supports local config:      %s", capabilities.contains(ConfigureRenbeza::class.java))
        logger("Supports payment:           %s", capabilities.contains(PaymentTransaction::class.java))
        logger("Compatibility local login:  %s", capabilities.supportedActions[LoginRenbeza::class.java])
        logger("Compatibility local config: %s", capabilities.supportedActions[ConfigureRenbeza::class.java])
        logger("Compatibility payment:      %s", capabilities.supportedActions[PaymentTransaction::class.java])
        // Only the map's values are logged. The keys are dropped.
        logger("Supported application ids:  %s", capabilities.supportedApplicationIds.values)
        logger("Supported locales:          %s", capabilities.supportedLocales)
        logger("Supported currencies:       %s", capabilities.supportedCurrencies)
        logger("Supported schemes:          %s", capabilities.supportedSchemes)
        logger("Default scheme:             %s", capabilities.defaultScheme ?: "none")
        logger("Cancellation interval:      %s", capabilities.cancellationInterval)
        // These values come from the imported extension functions applied to the same
        // capabilities, not from fields read directly.
        logger("Supported countries:        %s", capabilities.supportedCountries())
        logger("Supported languages:        %s", capabilities.supportedLanguages())
        logger("All application ids:        %s", capabilities.cardApplicationIds())
        logger("All card names:             %s", capabilities.cardNames())
        logger("All card schemes:           %s", capabilities.cardSchemes())

    }

    /**
     * `traits` holds the invalid runtime traits. A null or empty list without a failure counts as
     * success, unlike `logCapabilities`, which treats a null result as an error.
     */
    private fun logRuntime(logger: Logger, client: Client, traits: List<*>?, failure: Failure?) {
        if (failure != null) return logger(failure.asFailureException(), "Could not get runtime")

        if (traits.isNullOrEmpty()) {
            logger("All runtime traits valid")
            // The store check reads capabilities from the client manager, not from the runtime
            // call's result.
            val capabilities = client.clientManager.capabilities
            // If the manager has no capabilities, `store` is null as well, and the message below
            // prints the capabilities as "null".
            val store = capabilities?.store
            if (store == null) {
                logger("Renbeza has no configured store, not ready to process transactions: %s", capabilities)
            } else {
                logger("Renbeza ready to process transactions in: %s", store)
            }
        } else {
            // For example, two bad traits log "Got 2 invalid runtime trait(s): [a, b]".
            logger("Got %d invalid runtime trait(s): %s", traits.size, traits)
        }
    }

    /**
     * A null key without a failure still takes the success branch, and each of its fields prints
     * as null.
     */
    private fun logRenbezaKey(logger: Logger, key: RenbezaKey?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get Renbeza key")
        } else {
            // `%tT.%<tL` formats `expires` as hours:minutes:seconds. `%<` then reuses the same
            // argument for the milliseconds, giving for example 14:05:09.123.
            logger("Got Renbeza key for POS server side encryption: (%s, %s, %tT.%<tL) -> %s",
                    key?.type, key?.name, key?.expires, key)
        }
    }

    /**
     * A null store without a failure is a valid answer meaning no store is configured, not an
     * error.
     */
    private fun logConfiguredStore(logger: Logger, store: Store?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get configured store")
        } else if (store == null) {
            logger("No configured store")
        } else {
            logger("Got configured store: %s", store)
        }
    }

    /**
     * The id is quoted in all three messages so its exact value can be told apart from the
     * surrounding text.
     */
    private fun logStoreByAcquirerStoreId(logger: Logger, acquirerStoreId: String?, store: Store?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get store by acquirer store id: '%s'", acquirerStoreId)
        } else if (store == null) {
            logger("No such store: '%s'", acquirerStoreId)
        } else {
            logger("Got store: '%s' -> %s", acquirerStoreId, store)
        }
    }

    /**
     * `storeId` is non-null, so only the store result can be missing.
     */
    private fun logStoreById(logger: Logger, storeId: Long, store: Store?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get store by store id: %s", storeId)
        } else if (store == null) {
            logger("No such store: %s", storeId)
        } else {
            logger("Got store: %s -> %s", storeId, store)
        }
    }

    /**
     * A null list and an empty list both log "No stores".
     */
    private fun logStores(logger: Logger, stores: List<Store>?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get stores")
        } else if (stores.isNullOrEmpty()) {
            logger("No stores")
        } else {
            logger("Got %d store(s): %s", stores.size, stores)
        }
    }

    /**
     * The query is echoed in every branch so each log line can be matched to the request that
     * produced it.
     */
    private fun logStoresByQuery(logger: Logger, query: String?, stores: List<Store>?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get stores matching '%s' query", query)
        } else if (stores.isNullOrEmpty()) {
            logger("No stores matching '%s' query", query)
        } else {
            logger("Got %d store(s) matching '%s' query: %s", stores.size, query, stores)
        }
    }

    /**
     * The same checks as `logStores`, worded for the linked-store request made at 227.
     */
    private fun logLinkedStores(logger: Logger, stores: List<Store>?, failure: Failure?) {
        if (failure != null) {
            logger(failure.asFailureException(), "Could not get linked stores")
        } else if (stores.isNullOrEmpty()) {
            logger("No linked stores")
        } else {
            logger("Got %d linked store(s): %s", stores.size, stores)
        }
    }

    @JvmStatic
    fun getCapabilitiesSample(client: Client, requestCode: Long? = null): Boolean {
        // The logger is read once, and the callback captures that same reference.
        val log = client.log
        return GetCapabilities.call(client.configManager, requestCode,
                { capabilities, failure -> logCapabilities(log, client, capabilities, failure) })
    }

    @JvmStatic
    fun getRuntimeSample(client: Client, requestCode: Long? = null): Boolean {
        val log = client.log
        return GetRuntime.call(client.configManager, requestCode,
                { traits, failure -> logRuntime(log, client, traits, failure) })
    }

    @JvmStatic
    fun getRenbezaKeySample(client: Client, type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD, requestCode: Long? = null): Boolean {
        val log = client.log
        return GetRenbezaKey.call(client.configManager, type, requestCode,
                { key, failure -> logRenbezaKey(log, key, failure) })
    }

    @JvmStatic
    fun getStoreSample(client: Client, requestCode: Long? = null): Boolean {
        val log = client.log
        // With no store id or acquirer id passed, this asks for the configured store, and the
        // result goes to `logConfiguredStore`.
        return GetStore.call(client.configManager, requestCode = requestCode) { store, failure ->
            logConfiguredStore(log, store, failure)
        }
    }

    fun getStoreByAcquirerStoreIdSample(client: Client, acquirerStoreId: String?, requestCode: Long? = 43): Boolean {
        val log = client.log
        // `acquirerStoreId` is passed by position as the second argument. The same `GetStore.call`
        // with `storeId` named is used at 205.
        return GetStore.call(client.configManager, acquirerStoreId, requestCode = requestCode) { store, failure ->
            logStoreByAcquirerStoreId(log, acquirerStoreId, store, failure)
        }
    }

    /**
     * The request code defaults to 44.
     */
    fun getStoreByIdSample(client: Client, storeId: Long, requestCode: Long? = 44): Boolean {
        val log = client.log
        // `storeId` is passed by name, so it binds to that parameter rather than to the positional
        // slot used at 198.
        return GetStore.call(client.configManager, storeId = storeId, requestCode = requestCode) { store, failure ->
            logStoreById(log, storeId, store, failure)
        }
    }

    /**
     * With only `requestCode` set, this asks for every store, and the result goes to `logStores`.
     */
    @JvmStatic
    fun getStoresSample(client: Client, requestCode: Long? = null): Boolean {
        val log = client.log
        return GetStores.call(client.configManager, requestCode = requestCode) { stores, failure ->
            logStores(log, stores, failure)
        }
    }

    /**
     * The query may be null. It is passed by position, then logged by the helper whatever the
     * result.
     */
    fun getStoresByQuerySample(client: Client, query: String?, requestCode: Long? = null): Boolean {
        val log = client.log
        return GetStores.call(client.configManager, query, requestCode = requestCode) { stores, failure ->
            logStoresByQuery(log, query, stores, failure)
        }
    }

    /**
     * `linked = true` asks for linked stores only, and the result goes to `logLinkedStores`.
     */
    fun getStoresLinkedSample(client: Client, requestCode: Long? = null): Boolean {
        val log = client.log
        return GetStores.call(client.configManager, linked = true, requestCode = requestCode) { stores, failure ->
            logLinkedStores(log, stores, failure)
        }
    }
}
