/*
 * Shows how to run each configuration query of the client and log the result through client.log:
 * runtime validity, a Renbeza key, the configured store, a store by id or by acquirer store id,
 * all stores, linked stores or stores matching a query, and capabilities. Each query appears
 * twice. The Outcome variant passes client to callCatching and destructures the result into a
 * value and an outcome, where a non-null outcome means failure. The plain variant passes
 * client.configManager to call and catches FailureException. The samples share no state, are all
 * suspend functions needing a coroutine, and only getStoreByIdSample returns a value.
 */
package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.FailureException
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.cardApplicationIds
import io.renbeza.client.cardNames
import io.renbeza.client.cardSchemes
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.supportedCountries
import io.renbeza.client.supportedLanguages
import io.renbeza.client.config.GetCapabilities
import io.renbeza.client.config.GetRuntime
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.GetStore
import io.renbeza.client.config.GetStores
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.config.call
import io.renbeza.client.config.callCatching
import io.renbeza.client.domain.Store
import io.renbeza.client.transaction.PaymentTransaction

/**
 * Turns off the IDE spell-check inspection for the whole object.
 */
@Suppress("SpellCheckingInspection")
object GetConfigCallSuspendSamples {

    suspend fun getRuntimeOutcomeSample(client: Client) {
        val log = client.log

        // The imported component1/component2 extensions split the result: the first part is the
        // queried value and the second is the failure outcome, which is null on success.
        val (traits, outcome) = GetRuntime.callCatching(client)
        if (outcome != null) {
            log(outcome.error, "Could not get runtime: %s", outcome.requestId)

        } else if (!traits.isNullOrEmpty()) {
            // Reached only when there is no failure and at least one trait; a null traits list
            // takes the valid branch just as an empty one does.
            log("Got %d invalid runtime trait(s): %s", traits.size, traits)

        } else {
            log("All runtime traits valid")

            // Readiness is judged from the capabilities held by client.clientManager, not from the
            // GetRuntime result. Null capabilities and capabilities without a store both lead to
            // the not-ready message, which logs the whole capabilities value, possibly null.
            val capabilities = client.clientManager.capabilities
            val store = capabilities?.store

            if (store == null) {
                log("Renbeza has no configured store, not ready to process transactions: %s", capabilities)

            } else {
                log("Renbeza ready to process transactions in: %s", store)
            }
        }
    }

    suspend fun getRuntimeSample(client: Client) {
        val log = client.log

        try {
            // call reports failure by throwing FailureException, so traits is non-null here and an
            // empty list means every runtime trait is valid.
            val traits = GetRuntime.call(client.configManager)
            if (traits.isEmpty()) {
                log("All runtime traits valid")

                val capabilities = client.clientManager.capabilities
                val store = capabilities?.store

                if (store == null) {
                    log("Renbeza has no configured store, not ready to process transactions: %s", capabilities)

                } else {
                    log("Renbeza ready to process transactions in: %s", store)
                }

            } else {
                log("Got %d invalid runtime trait(s): %s", traits.size, traits)
            }

        } catch (e: FailureException) {
            // Apart from the exception, the failure's request id is the only detail logged.
            log(e, "Could not get runtime: %s", e.failure.requestId)
        }
    }

    /**
     * Without an explicit type, the key of type RenbezaKeyTypes.PASSWORD is requested.
     */
    suspend fun getRenbezaKeyOutcomeSample(client: Client, type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD) {
        val log = client.log

        val (key, outcome) = GetRenbezaKey.callCatching(client, type)
        if (outcome != null) {
            log(outcome.error, "Could not get Renbeza key: %s", outcome.requestId)

        } else {
            // With no outcome, key can still be null here; then each of its fields is formatted as
            // null. In Formatter syntax, %<tL reuses the previous argument, so expires, passed
            // once, prints as time and milliseconds, e.g. 14:03:07.250.
            log("Got Renbeza key for POS server side encryption: (%s, %s, %tT.%<tL) -> %s", key?.type, key?.name, key?.expires, key)
        }
    }

    suspend fun getRenbezaKeySample(client: Client, type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD) {
        val log = client.log

        try {
            val key = GetRenbezaKey.call(client.configManager, type)

            // key comes back non-null from call, so its fields are read without safe calls.
            log("Got Renbeza key for POS server side encryption: (%s, %s, %tT.%<tL) -> %s", key.type, key.name, key.expires, key)

        } catch (e: FailureException) {
            log(e, "Could not get Renbeza key: %s", e.failure.requestId)
        }
    }

    suspend fun getStoreOutcomeSample(client: Client) {
        val log = client.log

        val (store, outcome) = GetStore.callCatching(client)
        // A failure is checked first. A null store with no outcome is a successful reply meaning
        // no store is configured.
        if (outcome != null) {
            log(outcome.error, "Could not get configured store: %s", outcome.requestId)

        } else if (store == null) {
            log("No configured store")

        } else {
            log("Got configured store: %s", store)
        }
    }

    /**
     * The explicit Unit return type has the same effect as omitting it in the other samples.
     */
    suspend fun getStoreSample(client: Client): Unit {
        val log = client.log

        try {
            val store = GetStore.call(client.configManager)

            if (store == null) {
                log("No configured store")

            } else {
                log("Got configured store: %s", store)
            }

        } catch (e: FailureException) {
            log(e, "Could not get configured store: %s", e.failure.requestId)
        }
    }

    suspend fun getStoreByIdOutcomeSample(client: Client, storeId: Long) {
        val log = client.log

        // Passing storeId by name selects the lookup by numeric store id; the value named
        // acquirerStoreId holds the store that comes back.
        val (acquirerStoreId, outcome) = GetStore.callCatching(client, storeId = storeId)
        if (acquirerStoreId == null) {
            // Only the value is tested, so a failure and an absent store both log "No such store".
            // In the absent case outcome?.error is null.
            log(outcome?.error, "No such store: %s", storeId)

        } else {
            log("Got store: %s -> %s", storeId, acquirerStoreId)
        }
    }

    suspend fun getStoreByIdSample(client: Client, storeId: Long): Store? {
        val log = client.log

        try {
            // A null result without an exception means no store has this id.
            val acquirerStoreId = GetStore.call(client.configManager, storeId = storeId)
            if (acquirerStoreId == null) {
                log("No such store: %s", storeId)
                return null

            } else {
                log("Got store: %s -> %s", storeId, acquirerStoreId)
                // null is returned both when the store is absent and on failure, so a caller
                // cannot tell the two apart from the return value.
                return acquirerStoreId
            }

        } catch (e: FailureException) {
            // Unlike most catch blocks here, this logs the queried storeId rather than the request
            // id.
            log(e, "Could not get store by store id: %s", storeId)
            return null
        }
    }

    suspend fun getStoreByAcquirerStoreIdOutcomeSample(client: Client, acquirerStoreId: String) {
        val log = client.log

        // A single positional String argument selects the lookup by acquirer store id;
        // acquirerStoreId2 holds the store found.
        val (acquirerStoreId2, outcome) = GetStore.callCatching(client, acquirerStoreId)
        if (acquirerStoreId2 == null) {
            // As in the numeric lookup, failure and absence share this message; the quotes around
            // the id make empty or padded ids visible.
            log(outcome?.error, "No such store: '%s'", acquirerStoreId)

        } else {
            log("Got store: '%s' -> %s", acquirerStoreId, acquirerStoreId2)
        }
    }

    suspend fun getStoreByAcquirerStoreIdSample(client: Client, acquirerStoreId: String) {
        val log = client.log

        try {
            // The thrown variant takes the same positional String to look up by acquirer store id.
            val acquirerStoreId2 = GetStore.call(client.configManager, acquirerStoreId)
            if (acquirerStoreId2 == null) {
                log("No such store: '%s'", acquirerStoreId)

            } else {
                log("Got store: '%s' -> %s", acquirerStoreId, acquirerStoreId2)
            }

        } catch (e: FailureException) {
            log(e, "Could not get store by acquirer store id: '%s'", acquirerStoreId)
        }
    }

    suspend fun getStoresOutcomeSample(client: Client) {
        val log = client.log

        // Without extra arguments, GetStores returns the unfiltered store list.
        val (stores, outcome) = GetStores.callCatching(client)
        if (outcome != null) {
            log(outcome.error, "Could not get stores: %s", outcome.requestId)

        } else if (stores?.isEmpty() != false) {
            // stores?.isEmpty() != false is true for a null list (null != false) and for an empty
            // one, so only a non-empty, non-null list reaches the count message.
            log("No stores")

        } else {
            log("Got %d store(s): %s", stores.size, stores)
        }
    }

    suspend fun getStoresSample(client: Client) {
        val log = client.log

        try {
            // The result of call is a non-null list, so isEmpty is called directly.
            val stores = GetStores.call(client.configManager)

            if (stores.isEmpty()) {
                log("No stores")

            } else {
                log("Got %d store(s): %s", stores.size, stores)
            }

        } catch (e: FailureException) {
            log(e, "Could not get stores: %s", e.failure.requestId)
        }
    }

    suspend fun getStoresLinkedOutcomeSample(client: Client) {
        val log = client.log

        // linked = true limits the result to linked stores; null and empty are handled as in the
        // unfiltered sample.
        val (stores, outcome) = GetStores.callCatching(client, linked = true)
        if (outcome != null) {
            log(outcome.error, "Could not get linked stores: %s", outcome.requestId)

        } else if (stores?.isEmpty() != false) {
            log("No linked stores")

        } else {
            log("Got %d linked store(s): %s", stores.size, stores)
        }
    }

    suspend fun getStoresLinkedSample(client: Client) {
        val log = client.log

        try {
            // Same linked filter through the throwing call.
            val stores = GetStores.call(client.configManager, linked = true)

            if (stores.isEmpty()) {
                log("No linked stores")

            } else {
                log("Got %d linked store(s): %s", stores.size, stores)
            }

        } catch (e: FailureException) {
            log(e, "Could not get linked stores: %s", e.failure.requestId)
        }
    }

    suspend fun getStoresByQueryOutcomeSample(client: Client, query: String) {
        val log = client.log

        // A positional String here is taken as a search query, not an id.
        val (stores, outcome) = GetStores.callCatching(client, query)
        if (outcome != null) {
            // This failure message logs the query instead of the request id.
            log(outcome.error, "Could not get stores matching '%s' query", query)

        } else if (stores.isNullOrEmpty()) {
            // isNullOrEmpty covers the same null-or-empty case as the != false test used above.
            log("No stores matching '%s' query", query)

        } else {
            log("Got %d store(s) matching '%s' query: %s", stores.size, query, stores)
        }
    }

    suspend fun getStoresByQuerySample(client: Client, query: String) {
        val log = client.log

        try {
            val stores = GetStores.call(client.configManager, query)
            // The size is read once and reused for the empty check and the message.
            val count = stores.size

            if (count == 0) {
                log("No stores matching '%s' query", query)

            } else {
                log("Got %d store(s) matching '%s' query: %s", count, query, stores)
            }

        } catch (e: FailureException) {
            // Both the query and the failure's request id are logged.
            log(e, "Could not get stores matching '%s' query: %s", query, e.failure.requestId)
        }
    }

    /**
     * A failure is logged but the method does not return, so every line below still runs and
     * prints null or none for values taken from capabilities.
     */
    suspend fun getCapabilitiesOutcomeSample(client: Client) {
        val log = client.log

        val (capabilities, outcome) = GetCapabilities.callCatching(client)
        if (outcome != null) {
            log(outcome.error, "Could not get capabilities: %s", outcome.requestId)
        }

        val appDescriptor = capabilities?.descriptor
        // The POS descriptor comes from clientManager, not from this call, so the POS lines print
        // real values even when the call fails.
        val posDescriptor = client.clientManager.descriptor
        val readiness = capabilities?.readiness

        log("Renbeza app id:             %s", appDescriptor?.appId            )
        log("Renbeza app version:        %s", appDescriptor?.sdk              )
        log("Renbeza sdk version:        %s", appDescriptor?.app              )
        log("POS app version:            %s", posDescriptor.sdk               )
        log("POS sdk version:            %s", posDescriptor.app               )
        log("Renbeza descriptor:         %s", appDescriptor                   )
        log("Renbeza compatibility:      %s", capabilities?.compatibility     )
        log("Renbeza ready:              %s", readiness?.ready                )
        log("Renbeza authenticated:      %s", readiness?.authenticated        )
        log("Renbeza configured:         %s", readiness?.configured           )
        log("Renbeza quarantined:        %s", readiness?.quarantined          )
        log("Renbeza locked:             %s", readiness?.locked               )
        // The elvis fallbacks print "none" for a missing value; lines without one print "null".
        log("Configured acquirer:        %s", capabilities?.acquirer                      ?: "none")
        log("Configured processor:       %s", capabilities?.acquirer?.processor           ?: "none")
        log("Configured terminal:        %s", capabilities?.terminalId                    ?: "none")
        log("Configured store:           %s", capabilities?.store                         ?: "none")
        log("Privileges:                 %s", capabilities?.privileges                    )
        // Each entry becomes "SimpleName=value" and the list is sorted, so the output order is
        // alphabetical whatever the map's order: entries for PaymentTransaction and LoginRenbeza
        // print as [LoginRenbeza=…, PaymentTransaction=…].
        log("Supported actions:          %s", capabilities?.supportedActions?.let {
                                                  it.entries.map { "${it.key.simpleName}=${it.value}" }.sorted()
                                              }                                           )
        // The comparison with true turns a null result from the safe call into false, so these
        // three lines always print true or false.
        log("Supports local login:       %s", capabilities?.contains(LoginRenbeza::class.java) == true)
        log("Supports local config:      %s", capabilities?.contains(ConfigureRenbeza::class.java) == true)
        log("Supports payment:           %s", capabilities?.contains(PaymentTransaction::class.java) == true)
        // A map lookup yields null when the action is absent or capabilities is null; there is no
        // "none" fallback here.
        log("Compatibility local login:  %s", capabilities?.supportedActions?.get(LoginRenbeza::class.java)     )
        log("Compatibility local config: %s", capabilities?.supportedActions?.get(ConfigureRenbeza::class.java)  )
        log("Compatibility payment:      %s", capabilities?.supportedActions?.get(PaymentTransaction::class.java))
        // Only the map values are printed; the keys are dropped.
        log("Supported application ids:  %s", capabilities?.supportedApplicationIds?.values                       )
        log("Supported locales:          %s", capabilities?.supportedLocales                                      )
        log("Supported currencies:       %s", capabilities?.supportedCurrencies                                   )
        log("Supported schemes:          %s", capabilities?.supportedSchemes                                      )
        log("Default scheme:             %s", capabilities?.defaultScheme               ?: "none")
        log("Cancellation interval:      %s", capabilities?.cancellationInterval                   )
        // These extensions are called directly on the nullable capabilities, so their receiver
        // accepts null.
        log("Supported countries:        %s", capabilities.supportedCountries()                    )
        log("Supported languages:        %s", capabilities.supportedLanguages()                    )
        log("All application ids:        %s", capabilities.cardApplicationIds()                    )
        log("All card names:             %s", capabilities.cardNames()                             )
        log("All card schemes:           %s", capabilities.cardSchemes()                           )
    }

    suspend fun getCapabilitiesSample(client: Client) {
        val log = client.log

        try {
            // call throws on failure, so capabilities is non-null and all logging stays inside the
            // try block.
            val capabilities = GetCapabilities.call(client.configManager)

            val appDescriptor = capabilities.descriptor
            val posDescriptor = client.clientManager.descriptor
            val readiness = capabilities.readiness

            log("Renbeza app id:             %s", appDescriptor.appId              )
            log("Renbeza app version:        %s", appDescriptor.sdk                )
            log("Renbeza sdk version:        %s", appDescriptor.app                )
            log("POS app version:            %s", posDescriptor.sdk                )
            log("POS sdk version:            %s", posDescriptor.app                )
            log("Renbeza descriptor:         %s", appDescriptor                    )
            log("Renbeza compatibility:      %s", capabilities.compatibility       )
            log("Renbeza ready:              %s", readiness.ready                  )
            log("Renbeza authenticated:      %s", readiness.authenticated          )
            log("Renbeza configured:         %s", readiness.configured             )
            log("Renbeza quarantined:        %s", readiness.quarantined            )
            log("Renbeza locked:             %s", readiness.locked                 )
            log("Configured acquirer:        %s", capabilities.acquirer                         ?: "none")
            // acquirer itself can still be null, so the processor is reached through a safe call.
            log("Configured processor:       %s", capabilities.acquirer?.processor              ?: "none")
            log("Configured terminal:        %s", capabilities.terminalId                       ?: "none")
            log("Configured store:           %s", capabilities.store                            ?: "none")
            log("Privileges:                 %s", capabilities.privileges                       )
            // Same sorted "SimpleName=value" rendering as the outcome variant, without the null
            // check.
            log("Supported actions:          %s", capabilities.supportedActions.let {
                                                    it.entries.map { "${it.key.simpleName}=${it.value}" }.sorted()
                                                }                                               )
            // contains is read directly here because capabilities cannot be null.
            log("Supports local login:       %s", capabilities.contains(LoginRenbeza::class.java))
            log("Supports local config:      %s", capabilities.contains(ConfigureRenbeza::class.java))
            log("Supports payment:           %s", capabilities.contains(PaymentTransaction::class.java))
            // Indexing the map still gives null for an action that is not supported.
            log("Compatibility local login:  %s", capabilities.supportedActions[LoginRenbeza::class.java]       )
            log("Compatibility local config: %s", capabilities.supportedActions[ConfigureRenbeza::class.java]    )
            log("Compatibility payment:      %s", capabilities.supportedActions[PaymentTransaction::class.java]  )
            log("Supported application ids:  %s", capabilities.supportedApplicationIds.values                 )
            log("Supported locales:          %s", capabilities.supportedLocales                                )
            log("Supported currencies:       %s", capabilities.supportedCurrencies                             )
            log("Supported schemes:          %s", capabilities.supportedSchemes                                )
            log("Default scheme:             %s", capabilities.defaultScheme                    ?: "none")
            log("Cancellation interval:      %s", capabilities.cancellationInterval                           )
            log("Supported countries:        %s", capabilities.supportedCountries()                           )
            log("Supported languages:        %s", capabilities.supportedLanguages()                           )
            log("All application ids:        %s", capabilities.cardApplicationIds()                           )
            log("All card names:             %s", capabilities.cardNames()                                    )
            log("All card schemes:           %s", capabilities.cardSchemes()                                  )

        } catch (e: FailureException) {
            // Any failure cuts the listing short; lines already logged stay in the log.
            log(e, "Could not get capabilities: %s", e.failure.requestId)
        }
    }

}
