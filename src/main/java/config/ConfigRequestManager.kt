/*
 * Routes configuration actions through the request pipeline. For each action class it supplies an
 * ActionConfig (message id, timeout, parameter and result flags, privilege rule), and it turns an
 * action instance into an ActionInvocation that carries its arguments. Callback messages for
 * ConfigureRenbeza and LoginRenbeza are caught in handlesResponse and handed to delegates kept on
 * the request, which run the action's onStore or onCredentials through CallbackDispatcher and send
 * the results to the caller's callback. Remote failures are mapped to client failure codes, and
 * login credentials are re-encrypted with the given key before delivery.
 */
package config

import android.os.PersistableBundle
import app.codec.ChunkedReadOnlyList
import app.codec.ProtocolMessage
import app.constants.MessageIdSets
import app.domain.StoreRecord
import io.renbeza.client.Action
import io.renbeza.client.ChunkedUtil
import io.renbeza.client.RenbezaKey
import io.renbeza.client.rootCause
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.Tier
import io.renbeza.client.config.ConfigAction
import io.renbeza.client.config.ConfigManager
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
import io.renbeza.client.domain.EncryptedPassword
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.domain.UsernamePassword
import io.renbeza.client.domain.usernamePasswordOf
import app.log2.info
import app.request.ActionConfig
import app.request.ActionConfig.Param
import app.request.ActionConfig.ParamFlags
import app.request.ActionInvocation
import app.request.Exceptions
import app.request.CallbackDispatcher
import app.request.ClientFailure
import app.request.ClientRequest
import app.codec.ProtocolVersion
import app.request.RequestManager
import app.request.RequestStore
import app.codec.TaskKey
import app.request.privilegeSelector
import app.request.selectPrivileges
import app.bundle.ActionRequester
import app.timing.randomizeInts
import app.timing.randomizeChars

/**
 * Config manager layered on RequestManager, which receives the RequestStore and also provides
 * client, log, configFor, scheduleRequest, handleCallback and startCallback.
 */
internal class ConfigRequestManager(requests: RequestStore<ConfigAction<*>>) :
            RequestManager<ConfigAction<*>>(requests), ConfigManager {
    /**
     * The same value is also passed as the first argument of the GetStore ActionConfig.
     */
    override val priority: Int = 20

    /**
     * Each call builds a new requester around a ConfigMarshaller that uses the base class's client
     * and logger.
     */
    override fun createRequester() : ActionRequester<ConfigAction<*>> {
        return ActionRequester(this, ConfigMarshaller(client, log.logger))
    }
    /**
     * Passes the action, the delay (which may be null) and the handler to scheduleRequest, with
     * null as the extra argument, and returns its result.
     */
    override fun requestFor(action: ConfigAction<*>, delay: Long?, request: RequestHandlerOnRequest) : Boolean {
        return this.scheduleRequest(action, delay, request, null)
    }
    /**
     * Any class not listed returns null. Every entry is compared against the exact class, so
     * callers should pass the class that actionTypeOf returns. Timeouts are in milliseconds: 35 s
     * for lookups, 180 s for login and 900 s for configure.
     */
    override fun actionConfigFor(type: Class<out ConfigAction<*>>, internal: Boolean) :
                ActionConfig<ConfigAction<*>>? {
        // args[0] and args[1] are acquirerStoreId and storeId, in the order invocationFor builds
        // them. For example, (null, null) resolves to CONFIG, and (null, "x") goes to
        // selectPrivileges.
        return when (type) {
            // Unfiltered store lookups only need config privileges, targeted ones need admin.
            GetStore::class.java -> ActionConfig(priority, type, internal, Exceptions.resolverFor(MessageIdSets.getStoreId),
                                    readOnly = true,
                                    param1 = Param.first(true, 1, 50),
                                    result = ParamFlags.create(true),
                                    timeout = 35000L,
                                    privilegeResolver = { invocation: ActionInvocation<ConfigAction<*>> ->
                                        val args = invocation.arguments
                                        if (args[0] == null && args[1] == null) Privileges.CONFIG
                                        else selectPrivileges(client, Privileges.CONFIG_ADMIN_REMOTE, Privileges.CONFIG_ADMIN)
                                    }
                                )
            // Unlike GetStore, this always requires one of the two admin privileges, whatever the
            // query or linked flag.
            GetStores::class.java -> ActionConfig(type, internal, MessageIdSets.getStoresId,
                                    readOnly = true,
                                    param1 = Param.first(true, 1, 50),
                                    result = ParamFlags.create(true, true),
                                    timeout = 35000L,
                                    privilegeResolver = privilegeSelector(client, Privileges.CONFIG_ADMIN_REMOTE, Privileges.CONFIG_ADMIN)
                                )
            // Read-only and takes no arguments; the privilege selector chooses between CONFIG and
            // LOGIN.
            GetCapabilities::class.java -> ActionConfig(type, internal, MessageIdSets.getCapabilitiesId,
                                    readOnly = true,
                                    result = ParamFlags.create(false),
                                    timeout = 35000L,
                                    privilegeResolver = privilegeSelector(client, Privileges.CONFIG, Privileges.LOGIN)
                )
            // No privilegeResolver is passed here, unlike the other read-only entries.
            GetRuntime::class.java -> ActionConfig(type, internal, MessageIdSets.getRuntimeId,
                                readOnly = true,
                                result = ParamFlags.create(true),
                                timeout = 35000L
                )
            // Marked not read-only. Its single argument is the action's type, limited by
            // Param.first(false, 4).
            GetRenbezaKey::class.java -> ActionConfig(type, internal, MessageIdSets.getRenbezaKeyId,
                                readOnly = false,
                                param1 = Param.first(false, 4),
                                result = ParamFlags.create(true),
                                timeout = 35000L,
                                privilegeResolver = privilegeSelector(client, Privileges.CONFIG, Privileges.LOGIN)
                 )
            // No parameters; invocationFor gives it an invocation with no arguments.
            LaunchRenbeza::class.java -> ActionConfig(type, internal, MessageIdSets.launchRenbezaId,
                                                 readOnly = false,
                                                 result = ParamFlags.create(true),
                                                 timeout = 35000L,
                                                 privilegeResolver = privilegeSelector(client, Privileges.CONFIG, Privileges.LOGIN)
                                             )
            // Uses positional arguments up to null before the named ones. The loginCredentialsId
            // callback must carry non-null data and completes that callback. onResult detaches the
            // request once the result arrives.
            LoginRenbeza::class.java -> ActionConfig(type, internal, MessageIdSets.loginRenbezaId, false,
                null,
                                                       param1 = Param.first(false),
                                                       result = ParamFlags.create(false),
                                                       timeout = 180000L,
                                                       callback = arrayOf(MessageIdSets.loginCredentialsId to
                                                               Param.done(nullable = false)),
                                                       onResult = { request: ClientRequest -> request.detach() }
                                         )
            // Same setup as LoginRenbeza, but it has no credentials callback and no onResult hook.
            LoginAtRenbeza::class.java -> ActionConfig(type, internal, MessageIdSets.loginAtRenbezaId, false,
                                             null,
                                                      param1 = Param.first(false),
                                                      result = ParamFlags.create(false),
                                                      timeout = 180000L
                                              )
            // Has two callback streams. For example, a ChunkedReadOnlyList whose chunk is not the
            // last keeps configureStoresId open, while a plain List completes it at once.
            // configureStoreId requires non-null data.
            ConfigureRenbeza::class.java -> ActionConfig(type, internal, MessageIdSets.configureRenbezaId, false,
                                         true,
                                          param1 = Param.first(true, 1, 50),
                                          result = ParamFlags.create(false),
                                          timeout = 900000L,
                                          callback = arrayOf(MessageIdSets.configureStoresId to
                                                          Param.doneWhen({ _: ClientRequest, data: Any? ->
                                                              // Only the last chunk of a chunked store list completes the stream
                                                              data !is ChunkedReadOnlyList<*> || data.chunk.last
                                                          }),
                                              MessageIdSets.configureStoreId to Param.done(nullable = false))
                                          )
            // Long-running like ConfigureRenbeza, but it takes no parameters and declares no
            // callbacks.
            ConfigureAtRenbeza::class.java -> ActionConfig(type, internal, MessageIdSets.configureAtRenbezaId, false,
                                                 true,
                                                  result = ParamFlags.create(false),
                                                  timeout = 900000L
                                              )
            else -> null
        }
    }
    /**
     * Returns null when wrapping fails or no config exists. The order of the arguments must match
     * the param1 rules and the GetStore privilege resolver. Actions without listed fields, such as
     * GetRuntime or LaunchRenbeza, get an invocation with no arguments.
     */
    override fun invocationFor(action: ConfigAction<*>) : ActionInvocation<ConfigAction<*>>? {
        val wa : ConfigAction<*>? = ConfigActionWrapper.wrap(action)
        if (wa == null) return null
        // The config is looked up for the wrapped action, not the one passed in, and the wrapped
        // action is also the one stored in the invocation.
        val ac = this.configFor(wa)
        if (ac == null) return null
        when (wa) {
            is GetStore -> return ActionInvocation(wa, ac, wa.acquirerStoreId, wa.storeId)
            is GetStores -> return ActionInvocation(wa, ac, wa.query, wa.linked)
            is GetRenbezaKey -> return ActionInvocation(wa, ac, wa.type)
            is LoginRenbeza -> return ActionInvocation(wa, ac, wa.force)
            is LoginAtRenbeza -> return ActionInvocation(wa, ac, wa.force)
            is ConfigureRenbeza -> return ActionInvocation(wa, ac, wa.query)
            else -> return ActionInvocation(wa, ac)
        }
    }
    /**
     * Maps an instance, including a subclass instance, to the exact class key used by
     * actionConfigFor. A new action type needs an entry here and there, and also in invocationFor
     * if it has arguments.
     */
    override fun actionTypeOf(action: ConfigAction<*>) : Class<out ConfigAction<*>>? {
        return when (action) {
            is GetStore -> GetStore::class.java
            is GetStores -> GetStores::class.java
            is GetCapabilities -> GetCapabilities::class.java
            is GetRuntime -> GetRuntime::class.java
            is GetRenbezaKey -> GetRenbezaKey::class.java
            is LaunchRenbeza -> LaunchRenbeza::class.java
            is LoginRenbeza -> LoginRenbeza::class.java
            is LoginAtRenbeza -> LoginAtRenbeza::class.java
            is ConfigureRenbeza -> ConfigureRenbeza::class.java
            is ConfigureAtRenbeza -> ConfigureAtRenbeza::class.java
            else -> null
        }
    }
    /**
     * Returns true only when one of the callbacks below takes the message. Every other case,
     * including a false result, is passed on to the base implementation.
     */
    override fun handlesResponse(request: ClientRequest, message: ProtocolMessage,
                            data: Any?, callback: (
                        Request, ProtocolMessage, Any?, Param, PersistableBundle?, Any?,
                                                    Boolean?) -> Int?) : Boolean? {
        val id = message.id
        val action : Action<*> = request.info.action
        // Stays null for actions other than the two handled below.
        var handled : Boolean? = null
        when (action) {
            is ConfigureRenbeza -> {
                if (id == MessageIdSets.configureStoresId) {
                    // If the data is not a List, the safe cast gives null, and that null is passed
                    // on to handleCallback.
                    val list = data as? List<StoreRecord>
                    handled = this.handleCallback(request, id, list, 220, { param, stores: List<StoreRecord> ->
                        this.runConfigureCallback(request, message, stores, param, callback) })
                }
                 else if (id == MessageIdSets.configureStoreId) {
                    val store = data as? StoreRecord
                    // A single-store message skips the delegate and calls the callback directly,
                    // with 0 as the value and false as the final flag.
                    handled = this.handleCallback(request, id, store, -221, { param, _: StoreRecord ->
                        callback(request, message, 0, param, request.options.posData, null, false) })
                } else handled = false
            }
            is LoginRenbeza -> if (id == MessageIdSets.loginCredentialsId) {
                // The credentials callback data is expected to be a pair of login state and key,
                // destructured in the lambda below.
                val pair = data as? Pair<LoginRenbeza.State, RenbezaKey>
                handled = this.handleCallback(request, id, pair, 210, { param, (state, renbezaKey): Pair<LoginRenbeza.State, RenbezaKey> ->
                        this.runLoginCallback(request, message, state, renbezaKey, param, callback) })
            } else handled = false
        }
        // Only true stops the chain here; false and null both reach the base handler.
        if (handled == true) {
            return true
        }
        return super.handlesResponse(request, message, data, callback)
    }

    /**
     * Failure codes from 2000 up to 2999 are returned unchanged. Others are mapped from the root
     * cause only for a ClientRequest, and anything left unmapped goes to the base implementation.
     */
    override fun toFailure(reason: Any?, request: Request, result: Any?, callbackId: Int?) : ClientFailure {
        val orig : ClientFailure = ClientFailure.create(reason, request)
        val code = orig.code
        if (code in 2000 until 3000) return orig
        if (request is ClientRequest) {
            val rootCause = orig.rootCause()
            // Maps the remote root cause to a client failure code
            val clientCode: Int? = when (rootCause?.code) {
                // Worked mapping: a root cause code of 10501 gives 2200, and 10300 gives 700.
                10110, 10501 -> 2200
                10100 -> 2000
                10200 -> 2100
                10300 -> 700
                10000, 10500 -> 2300
                // Code 320 is mapped only when its detailedCode is 230, which gives 2400. For
                // example, 320 with detail 231 gives null and falls through to super.
                320 ->
                {
                    val detailedCode = rootCause?.detailedCode
                    if (detailedCode == 230) 2400
                    else null
                    }
                else -> null
            }
            if (clientCode != null) {
                // The new failure keeps the request id and request code, is marked as REMOTE, and
                // uses the root cause's message and error when they exist, otherwise the
                // original's.
                val nf = ClientFailure(requestId = request.id, requestCode = request.requestCode, code = clientCode, origin = Tier.REMOTE,
                                    message = rootCause?.message ?: orig.message,
                                    cause = rootCause?.error ?: orig.error
                                    )
                // The result and the callback id are copied so the caller can tie the failure to
                // the callback step that produced it.
                nf.value = result
                if (callbackId != null) nf.callbackId = callbackId
                return nf
            }
        }
        // Passes the already built failure, not the raw reason, to the base class.
        return super.toFailure(orig, request, result, callbackId)
    }
    /**
     * For UsernamePassword credentials it randomizes the username and password contents. For any
     * credentials it randomizes the unlock token. The same object is returned.
     */
    override fun clobber(credentials: RenbezaCredentials) : RenbezaCredentials {
        val up : UsernamePassword? = if (credentials is UsernamePassword) credentials else null
        if (up != null) {
            randomizeChars(up.username)
            randomizeInts(up.password.password)
        }
        randomizeChars(credentials.unlockToken)
        log.info("Clobbered credentials: %s", credentials)
        return credentials
    }

    /**
     * A plain password is encrypted with the key and rebuilt into new credentials that keep the
     * username and unlock token. An already encrypted password is kept; if its key name differs
     * from this key, that is only logged at level 5. Credentials of other types come back
     * unchanged.
     */
    fun rekeyCredentials(key: RenbezaKey, credentials: RenbezaCredentials): RenbezaCredentials  {
        val up : UsernamePassword? = if (credentials is UsernamePassword) credentials else null
        var nc : RenbezaCredentials = credentials
        if (up != null) {
            val p = up.password
            if (p !is EncryptedPassword) {
                val data = key.encrypt(p.password)
                nc = usernamePasswordOf(up.username, data, key, unlockToken = up.unlockToken)
            } else
            if (p.name != key.name) {
                this.log.log(5, "Different key name: %s != %s", p.name, key.name)
            }
        }
        return nc
    }

    /**
     * The delegate factory receives any previous credentials delegate. On INVALID_CREDENTIALS that
     * delegate is released with false before a new one is returned. Credentials sent back through
     * the delegate are rekeyed with renbezaKey before they reach the callback. Null credentials
     * stay null, and a null callback result becomes 0.
     */
    private fun runLoginCallback(request: ClientRequest, message: ProtocolMessage,
                                    state: LoginRenbeza.State, renbezaKey: RenbezaKey, param: Param,
                                    callback: (Request, ProtocolMessage, Any?, Param, PersistableBundle?, Any?,
                                                    Boolean?) -> Int?) {
        val handler = request.getOrCreateDelegate { previous: RenbezaCredentialsCallback? ->
            if (state == LoginRenbeza.State.INVALID_CREDENTIALS && previous != null) {
                previous.release(false)
            }
            RenbezaCredentialsCallback(request) { _, r, m, credentials, data, last ->
                callback(r, m!!, credentials?.let { rekeyCredentials(renbezaKey, it) }, param, r.options.posData, data, last) ?: 0
            }
        }
        // The handler is started on the request before the action's onCredentials is queued on
        // CallbackDispatcher, so responses can reach the callback.
        this.startCallback(request, handler) {
            val renbeza = request.info.action as LoginRenbeza
            CallbackDispatcher.execute(request) {
                // The message is attached to the handler, and the handler is passed to the action
                // in the same call.
                renbeza.onCredentials(request, state, renbezaKey, handler.attachMessage(message))
            }
        }
    }

    /**
     * The delegate holds the store list split by ChunkedUtil.chunk. When a store is delivered, the
     * reference is passed to the callback if it is not null, otherwise the store itself.
     */
    private fun runConfigureCallback(request: ClientRequest, message: ProtocolMessage, stores: List<StoreRecord>,
                                        param: Param,
                                        callback: (Request, ProtocolMessage, Any?, Param, PersistableBundle?, Any?,
                                                    Boolean?) -> Int?) {
        val handler = request.getOrCreateDelegate { _: StoreLookupAction? ->
            StoreLookupAction(request, ChunkedUtil.chunk(stores)) { _, r, m, store, reference, data, last ->
                callback(r, m!!, reference ?: store, param, r.options.posData, data, last) ?: 0
            }
        }
        // As in the login path, the handler is started before the action is called on
        // CallbackDispatcher.
        this.startCallback(request, handler) {
            val renbeza = request.info.action as ConfigureRenbeza
            CallbackDispatcher.execute(request) {
                // The message is attached before onStore runs, so the handler holds it when the
                // action starts working through the stores.
                handler.attachMessage(message)
                renbeza.onStore(request, stores, handler)
            }
        }
    }
}
