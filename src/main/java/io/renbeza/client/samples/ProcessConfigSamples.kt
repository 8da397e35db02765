/*
 * Drives the config manager through sample configuration, launch and login flows. Each public
 * static entry point builds an anonymous callback object and hands it to
 * client.configManager.requestFor with a request code, returning that call's Boolean. The lambda
 * given to requestFor receives the new Request and forwards it to a private helper. The helper
 * logs the id, may set options such as app locale or compatibility, and then calls
 * request.process(). Results arrive through the callback's onStore, onCredentials, onProcessing,
 * onSuccess, onFailure and onFinal methods, which here mostly log. The only chained flow fetches a
 * password key first and starts the login from that key request's onSuccess, sharing the key name
 * and encrypted password through captured local variables.
 */
package io.renbeza.client.samples

import io.renbeza.client.Action
import io.renbeza.client.Chunkable
import io.renbeza.client.Client
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.config.ConfigManager
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.ConfigureRenbezaOnStoreCallback
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.LaunchRenbeza
import io.renbeza.client.config.LoginAtRenbeza
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.domain.Store
import io.renbeza.client.domain.UsernamePassword
import io.renbeza.client.domain.usernamePasswordOf
import io.renbeza.client.processChunks
import io.renbeza.client.sinceLastUpdate
import io.renbeza.client.supportedAction

import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Silences deprecation and unused-parameter warnings for every member of the object.
 */
@Suppress(
  "DEPRECATION",
  "UNUSED_PARAMETER",
)
/**
 * Holds no fields; each sample keeps its state in locals captured by its callback object, so
 * separate calls share nothing but the client passed in.
 */
object ProcessConfigSamples {

  /**
   * Prepares a plain configure request. An explicit compatibility always wins. Without one, a
   * request whose supportedAction() is anything other than FULL is set to PARTIAL, and a FULL one
   * keeps whatever compatibility its options already hold. Example: compatibility null and
   * supportedAction() PARTIAL gives PARTIAL, while compatibility FULL passed in gives FULL
   * regardless of supportedAction().
   */
  private fun configureRenbezaRequest(
    logger: Logger, requestCode: Long, configuration: Any, compatibility: ClientCompatibility?,
    request: Request,
  ) {
    logger("Got request id for configuration: (%s, %s) -> %s", request.id, requestCode, configuration)
    if (compatibility != null) {
      request.options.compatibility = compatibility
    } else if (request.supportedAction() != ClientCompatibility.FULL) {
      request.options.compatibility = ClientCompatibility.PARTIAL
    }
    // Processing comes after the options are assigned, so the request runs with the compatibility
    // chosen above.
    request.process()
  }

  /**
   * Assigns the locale to the launch options before processing; a null locale is assigned as is
   * rather than skipped.
   */
  private fun launchRenbezaRequest(logger: Logger, launch: Any, locale: Locale?, request: Request) {
    // Unlike the other helpers, this one logs the request's own requestCode, which for launches is
    // the fixed code chosen by the sample.
    logger("Got request id for launch: (%s, %d) -> %s", request.id, request.requestCode, launch)
    request.options.appLocale = locale
    request.process()
  }

  /**
   * Logs "no code" in place of a null request code, then applies the locale before processing the
   * configure-at-app request.
   */
  private fun configureAtRenbezaRequest(
    logger: Logger, requestCode: Long?, configuration: Any, locale: Locale?, request: Request,
  ) {
    logger("Got request id for configuration: (%s, %s) -> %s", request.id, requestCode ?: "no code", configuration)
    request.options.appLocale = locale
    request.process()
  }

  /**
   * Performs the same steps as configureAtRenbezaRequest for the early-result sample.
   */
  private fun configureAtRenbezaWithEarlyResultRequest(
    logger: Logger, requestCode: Long?, configuration: Any, locale: Locale?, request: Request,
  ) {
    logger("Got request id for configuration: (%s, %s) -> %s", request.id, requestCode ?: "no code", configuration)
    request.options.appLocale = locale
    request.process()
  }

  /**
   * Login helper that also sets the locale, unlike the login helpers below, which only log and
   * process.
   */
  private fun loginAtRenbezaRequest(
    logger: Logger, requestCode: Long?, login: Any, locale: Locale?, request: Request,
  ) {
    logger("Got request id for login: (%s, %s) -> %s", request.id, requestCode ?: "no code", login)
    request.options.appLocale = locale
    request.process()
  }

  /**
   * This and the next four helpers differ only in their log text. Each logs the id, the code or
   * "no code", and the callback object, then processes without touching options.
   */
  private fun loginRenbezaPosAppEncryptionRequest(
    logger: Logger, requestCode: Long?, login: Any, request: Request,
  ) {
    logger("Got request id for login: (%s, %s) -> %s", request.id, requestCode ?: "no code", login)
    request.process()
  }

  private fun loginRenbezaRequest(logger: Logger, requestCode: Long?, login: Any, request: Request) {
    logger("Got request id for login: (%s, %s) -> %s", request.id, requestCode ?: "no code", login)
    request.process()
  }

  private fun loginRenbezaSdkEncryptionRequest(
    logger: Logger, requestCode: Long?, login: Any, request: Request,
  ) {
    logger("Got request id for login: (%s, %s) -> %s", request.id, requestCode ?: "no code", login)
    request.process()
  }

  private fun unlockRenbezaRequest(
    logger: Logger, requestCode: Long?, loginAndUnlock: Any, request: Request,
  ) {
    logger("Got request id for unlock: (%s, %s) -> %s", request.id, requestCode ?: "no code", loginAndUnlock)
    request.process()
  }

  private fun wrongLoginRenbezaRequest(
    logger: Logger, requestCode: Long?, login: Any, request: Request,
  ) {
    logger("Got request id for login: (%s, %s) -> %s", request.id, requestCode ?: "no code", login)
    request.process()
  }

  /**
   * Logs the acquirer store id in quotes alongside the request id and code, then processes with
   * options unchanged.
   */
  private fun configureRenbezaByAcquirerStoreIdRequest(
    logger: Logger, acquirerStoreId: String, requestCode: Long, configuration: Any, request: Request,
  ) {
    logger("Got request id for configuration of store with acquirer store id: '%s' -> (%s, %s) -> %s", acquirerStoreId, request.id, requestCode, configuration)
    request.process()
  }

  /**
   * Bare pass-through used by the chained key-then-login sample, where nothing is logged or
   * configured per request.
   */
  private fun processRequest(request: Request) { request.process() }

  /**
   * Configures against a store picked in onStore: a given store is used directly, otherwise the
   * offered stores are searched by name. The default request code 777 goes both to requestFor and
   * to the helper's log line.
   */
  @JvmStatic
  fun configureRenbezaSample(
      client: Client,
      store: Store? = null,
      storeName: String? = null,
      useQuery: Boolean = true,
      compatibility: ClientCompatibility? = null,
      requestCode: Long = 777,
    ): Boolean {
    val logger = client.log

    /**
     * For this example, either aborts when no store can be found or provides a matching store
     * in the provided config callback.
     */
    val configuration = object : ConfigureRenbeza, RequestHandler {

      // Reported as true, paired with the onProcessing override below that logs each update.
      override val processingUpdates: Boolean get() = true

      // Sent only when useQuery is set and a name is given, with every "NO_MATCH:" occurrence
      // removed. For example, "NO_MATCH:Main" gives "Main" and "Main" stays "Main"; useQuery false
      // or a null name gives null.
      override val query: String? get() = if (useQuery && storeName != null) storeName.replace("NO_MATCH:", "") else null

      override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)  {
        // A store passed by the caller short-circuits the search and is handed straight to the
        // callback, whatever the offered list holds.
        if (store != null) {
          logger("Provided store to configure: %s", store)
          callback(request, store)
        } else {
          // Written inside the chunk lambda and read after processChunks returns, so it is a var
          // captured by the closure.
          var found: Store? = null
          // The callback is cast to Chunkable, which throws ClassCastException if the runtime
          // callback does not implement it. The lambda returns false on a match and true for a
          // non-match. When processChunks returns true, the final decision is made in the block
          // below; otherwise only the next-chunk line is logged and onStore returns.
          if ((callback as Chunkable).processChunks(stores) { element, lastChunk, chunk, index ->
                logger("Store #%d in %s = %s", index, chunk, element)
                when {
                  // A null or blank name matches the first store seen. Otherwise a
                  // case-insensitive substring match is used against the full storeName, including
                  // any NO_MATCH prefix that the query had stripped.
                  storeName.isNullOrBlank() ||
                  element.name.contains(storeName, ignoreCase = true) -> {
                    found = element
                    false
                  }
                  else -> {
                    // Fallback applies only on the last chunk: each non-matching store there
                    // overwrites found, so with a name like "Cafe" and no match, the final store
                    // examined is configured. A name starting with NO_MATCH in any case skips this
                    // and leaves found null, so the request is aborted.
                    if (lastChunk) {
                      logger("Done processing chunk, no match for store name '%s': %s -> %s", storeName, callback, request)
                      // Without a match, the last store is used unless the name is marked with NO_MATCH
                      if (storeName != null && !storeName.startsWith("NO_MATCH", ignoreCase = true)) {
                        found = element
                      }
                    }
                    true
                  }
                }
              }) {
            logger("Done processing final chunk: %s -> %s", callback, request)
            // A found store is logged on the request and passed to the callback. With none, the
            // request is aborted with detailed code 111, which onFailure checks for to log the
            // not-found message.
            found?.also { request.log("Store to configure: %s -> %s", it, callback) }
                ?.let { callback(request, it) }
                ?: callback.abort(request, 111, "cannot find store to configure: '$storeName'")
          } else logger("Getting next potential chunk to test for '%s'", storeName)
        }
      }

      // Logs each update with the time since the request's last update and whether the client
      // manager reports the POS app as resumed.
      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      // Reads the terminal id and descriptor from the request's capabilities once configuration
      // succeeds.
      override fun onSuccess(request: Request, result: Store) {
        val capabilities = request.capabilities
        logger("Configured Renbeza: %s = %s -> %s", result, capabilities.terminalId, capabilities.descriptor)
      }

      // A null request means no request id was obtained. For an existing request, failure code 800
      // with detailed code 111 selects the store-not-found text, matching the 111 passed to abort
      // in onStore. Any other failure appends "still configured" when the capabilities carry a
      // terminal id.
      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for configuration: %s"
              else -> if (failure.code == 800 && failure.detailedCode == 111) {
                "Could not find store to configure for '$storeName"
              } else {
                "Could not process configuration: $request${" - still configured".takeIf { request.capabilities.terminalId != null } ?: "not configured"}"
              }
            },
            failure)
      }

      override fun onFinal(manager: Manager<*>, nanos: Long?, request: Request?, produced: Any?) {
        // Stats are logged only when the manager returns a processed record for this request id; a
        // null request passes a null id.
        manager.processed(request?.id)?.also { processed ->
          val logStats = { stats: Any? -> logger("Stats: %s", stats) }
          // Wait, execution and response stats each get their own line through the shared logStats
          // lambda.
          logStats(processed.waitStats)
          logStats(processed.execStats)
          logStats(processed.respStats)
        }

        // The RequestHandler onFinal is still invoked after the stats are logged; dropping this
        // line would skip its handling.
        super<RequestHandler>.onFinal(manager, nanos, request, produced)
      }
    }

    // The lambda runs with the request created for this configuration and request code;
    // requestFor's Boolean is the sample's result.
    return client.configManager.requestFor(configuration, requestCode) { request ->
      configureRenbezaRequest(logger, requestCode, configuration, compatibility, request)
    }
  }


  /**
   * Launches the app with an optional locale under the fixed request code 1001. The success log
   * compares the POS app's resumed state before the request with its state at success time.
   */
  @JvmStatic
  fun launchRenbezaSample(
      client: Client,
      locale: Locale? = null,
    ): Boolean {
    val log = client.log
    // Captured at call time, so the success log can show a change, e.g. "in background" before and
    // "resumed" after.
    val previous = "resumed".takeIf { client.clientManager.resumed } ?: "in background"

    /**
     * For this example, launches Renbeza app with provided locale.
     */
    val launch = object : LaunchRenbeza {
      override fun onSuccess(request: Request, result: Boolean) {
        val current = request.capabilities.descriptor
        val status = "resumed".takeIf { client.clientManager.resumed } ?: "in background"
        if (result) {
          // Read back from the request options, which the helper set from locale; null prints as
          // "unknown".
          val appLocale = request.options.appLocale
          log(
              "Launched Renbeza app with %s locale, pos app %s (was %s): %s",
              appLocale ?: "unknown", status, previous, current)
        } else log(
            "Could not launch Renbeza app, pos app %s (was %s): %s",
            status, previous, current)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        log(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for launch: %s"
              else -> "Could not process launch: $request"
            },
            failure)
      }
    }

    // This launch callback overrides neither onProcessing nor onFinal, so only success or failure
    // is logged.
    return client.configManager.requestFor(launch, 1001) { request ->
      launchRenbezaRequest(log, launch, locale, request)
    }
  }


  /**
   * Lets the app pick the store itself; this callback overrides no onStore.
   */
  @JvmStatic
  fun configureAtRenbezaSample(
      client: Client,
      locale: Locale? = null,
      requestCode: Long? = null,
    ): Boolean {
    val logger = client.log

    /**
     * For this example, Renbeza app launches and chooses store to configure for supported POS app.
     */
    val configuration = object : ConfigureAtRenbeza, RequestHandler {

      override val processingUpdates: Boolean get() = true

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      override fun onSuccess(request: Request, result: Store) {
        logger("Configured Renbeza: %s -> %s", result, request.capabilities.descriptor)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for configuration: %s"
              else -> "Could not process configuration: $request"
            },
            failure)
      }

    }

    // requestCode may be null, and the helper substitutes "no code" in its log line.
    return client.configManager.requestFor(configuration, requestCode) { request ->
      configureAtRenbezaRequest(logger, requestCode, configuration, locale, request)
    }
  }


  /**
   * Like configureAtRenbezaSample, but with earlyResult set and an onResult override.
   */
  @JvmStatic
  fun configureAtRenbezaWithEarlyResultSample(
      client: Client,
      locale: Locale? = null,
      requestCode: Long? = null,
    ): Boolean {
    val logger = client.log

    /**
     * For this example, Renbeza app launches and selects store to configure for supported POS app.
     */
    val configuration = object : ConfigureAtRenbeza, RequestHandler {

      override val earlyResult: Boolean get() = true

      override val processingUpdates: Boolean get() = true

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      // Either argument may be null; each is logged with a placeholder ("no store", "no failure")
      // in its place.
      override fun onResult(request: Request, result: Store?, failure: Failure?) {
        logger("Configured early result: %s -> (%s, %s)", request, result ?: "no store", failure ?: "no failure")
      }

      override fun onSuccess(request: Request, result: Store) {
        val capabilities = request.capabilities
        logger("Configured Renbeza: %s = %s -> %s", result, capabilities.terminalId, capabilities.descriptor)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for configuration: %s"
              else -> "Could not process configuration: $request"
            },
            failure)
      }

    }


    return client.configManager.requestFor(configuration, requestCode) {request ->
      configureAtRenbezaWithEarlyResultRequest(logger, requestCode, configuration, locale, request)
    }
  }


  /**
   * Asks the app to handle login itself. forceLogin is exposed through force, and on success the
   * app id from the descriptor is passed to saveRenbezaAppId.
   */
  @JvmStatic
  fun loginAtRenbezaSample(
      client: Client,
      forceLogin: Boolean = false,
      locale: Locale? = null,
      requestCode: Long? = null,
    ): Boolean {
    val logger = client.log

    /**
     * For this example, Renbeza app launches and chooses if username/password login is required.
     */
    val login = object : LoginAtRenbeza, RequestHandler {

      override val processingUpdates: Boolean get() = true

      override val force: Boolean get() = forceLogin

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val current = request.capabilities.descriptor
        val id = current.appId
        // Called before the branch, so the id is recorded whether result reports a new login or an
        // existing one.
        saveRenbezaAppId(id)
        if (result) logger("Renbeza login: %s -> %s", id, current) else
          logger("Renbeza already logged in: %s -> %s", id, current)
      }

      fun saveRenbezaAppId(renbezaAppId: String) {
        //save renbezaAppId in POS app for later login use
        logger("SAVE RENBEZA APP ID: %s", renbezaAppId)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }

    }

    return client.configManager.requestFor(login, requestCode) { request ->
      loginAtRenbezaRequest(logger, requestCode, login, locale, request)
    }
  }


  /**
   * Encrypts the password inside onCredentials with the key handed in, then sends it with the
   * plain username and the key's name; forceLogin defaults to true here.
   */
  @JvmStatic
  fun loginRenbezaPosAppEncryptionSample(
      client: Client,
      username: CharArray,
      password: CharArray,
      forceLogin: Boolean = true,
      requestCode: Long? = null,
    ): Boolean {
    val log = client.log

    /**
     * For this example, POS app encrypts supplied Renbeza credentials.
     */
    val login = object : LoginRenbeza {
      override val force: Boolean get() = forceLogin

      override fun onCredentials(
          request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>
        ) {
        // key.encrypt runs on each onCredentials call, so a repeated credentials prompt encrypts
        // again with whichever key arrives then.
        callback(request, usernamePasswordOf(username, key.encrypt(password), key.name))
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        when {
          result -> log("Renbeza login: %s", descriptor)
          else -> log("Renbeza already logged in: %s", descriptor)
        }
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        log(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }
    }

    return client.configManager.requestFor(login, requestCode) { request ->
      loginRenbezaPosAppEncryptionRequest(log, requestCode, login, request)
    }
  }


  /**
   * Two requests run in sequence and share one request code, default 1234. First a GetRenbezaKey
   * request for a PASSWORD key, then, from its onSuccess, the login. The returned Boolean reflects
   * only the key request; the login's requestFor result is discarded.
   */
  @JvmStatic
  fun loginRenbezaPosServerSideEncryptionSample(
      client: Client,
      username: CharArray,
      password: CharArray,
      forceLogin: Boolean = true,
      requestCode: Long? = 1234,
    ): Boolean {
    val log = client.log
    // Both stay null until the key request succeeds, and the login is only requested after they
    // are assigned.
    var keyName: String? = null
    var encryptedPassword: ByteArray? = null

    /**
     * For this example, the password is encrypted with a Renbeza key fetched first,
     * then the login uses the encrypted password.
     */
    val login = object : LoginRenbeza {
      override val force: Boolean get() = forceLogin

      override fun onCredentials(
          request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>
        ) {
        // Ignores the key parameter and sends the password encrypted earlier, tagged with that
        // earlier key's name.
        callback(request, usernamePasswordOf(username, encryptedPassword, keyName))
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        when {
          result -> log("Renbeza login: %s", descriptor)
          else -> log("Renbeza already logged in: %s", descriptor)
        }
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        log(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }
    }

    // Overrides no onFailure, so a failed key request logs nothing here and no login is started.
    val renbezaKey = object : GetRenbezaKey {
      override val type: RenbezaKeyTypes get() = RenbezaKeyTypes.PASSWORD

      override fun onSuccess(request: Request, result: RenbezaKey) {
        // Assigned before the login request is created, which is what makes them available to the
        // login's onCredentials.
        keyName = result.name
        encryptedPassword = result.encrypt(password)
        // Reuses the key request's code for the login request.
        client.configManager.requestFor(login, request.requestCode) { loginRequest ->
          processRequest(loginRequest)
        }
      }
    }

    return client.configManager.requestFor(renbezaKey, requestCode) { request ->
      processRequest(request)
    }
  }


  /**
   * Passes the caller's credentials unchanged and clobbers them in onFinal. Copies of username and
   * password are taken up front so the log can show the values before and after clobbering.
   */
  @JvmStatic
  fun loginRenbezaSample(
      client: Client,
      credentials: RenbezaCredentials,
      forceLogin: Boolean = true,
      requestCode: Long? = null,
    ): Boolean {
    val logger = client.log
    // The as? casts yield null for credentials that are not UsernamePassword, and the logs then
    // show null.
    val originalUsername = (credentials as? UsernamePassword)?.username?.copyOf()
    val originalPassword = (credentials as? UsernamePassword)?.password?.password?.copyOf()

    /**
     * For this example, POS app provides the given Renbeza credentials (usually provided by user)
     * in [LoginRenbeza.onCredentials] and clobbers them when done.
     */
    val login = object : LoginRenbeza, RequestHandler {

      override val processingUpdates: Boolean get() = true

      override val force: Boolean get() = forceLogin

      override fun onCredentials(request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>) {
        val isLocked = when {
          // Lock state is only logged; the same credentials object goes to the callback in every
          // state.
          request.capabilities.readiness.locked -> "is locked"
          else -> "is not locked"
        }

        logger("Renbeza %s, credentials state: %s", isLocked, state)

        callback(request, credentials)
      }

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        val id = descriptor.appId
        saveRenbezaAppId(id)
        if (result) logger("Renbeza login: %s -> %s", id, descriptor) else
          logger("Renbeza already logged in: %s -> %s", id, descriptor)
      }

      fun saveRenbezaAppId(renbezaAppId: String) {
        //save renbezaAppId in POS app for later login use
        logger("SAVE RENBEZA APP ID: %s", renbezaAppId)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }

      // Clobbers the credentials and logs them before and after
      override fun onFinal(manager: Manager<*>, nanos: Long?, request: Request?, produced: Any?) {
        (manager as ConfigManager).clobber(credentials)
        // Logged after the clobber, so the two lines compare the copies taken at the start with
        // the arrays as they now stand.
        logger("Original credentials:  (username, password) = (%#s=%<s, %#s=%<s)", originalUsername, originalPassword)
        logger("Clobbered credentials: (username, password) = (%#s=%<s, %#s=%<s)", (credentials as? UsernamePassword)?.username, (credentials as? UsernamePassword)?.password?.password)
        // Delegates to RequestHandler's onFinal last, after the credentials are clobbered and
        // logged.
        super<RequestHandler>.onFinal(manager, nanos, request, produced)
      }
    }

    return client.configManager.requestFor(login, requestCode) { request ->
      loginRenbezaRequest(logger, requestCode, login, request)
    }
  }


  /**
   * Hands the plain username and password to usernamePasswordOf without encrypting them or naming
   * a key; the key parameter goes unused.
   */
  @JvmStatic
  fun loginRenbezaSdkEncryptionSample(
      client: Client,
      username: CharArray,
      password: CharArray,
      forceLogin: Boolean = true,
      requestCode: Long? = null,
    ): Boolean {
    val log = client.log

    val login = object : LoginRenbeza {
      override val force: Boolean get() = forceLogin

      override fun onCredentials(
          request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>
        ) {
        callback(request, usernamePasswordOf(username, password))
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        when {
          result -> log("Renbeza login: %s", descriptor)
          else -> log("Renbeza already logged in: %s", descriptor)
        }
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        log(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }
    }

    return client.configManager.requestFor(login, requestCode) { request ->
      loginRenbezaSdkEncryptionRequest(log, requestCode, login, request)
    }
  }


  /**
   * Sends the caller's credentials through copy(unlockToken = unlockToken) in every credentials
   * state; force is not overridden here.
   */
  @JvmStatic
  fun unlockRenbezaSample(
      client: Client,
      credentials: RenbezaCredentials,
      unlockToken: CharArray,
      requestCode: Long? = null,
    ): Boolean {
    val log = client.log

    /**
     * For this example, POS app provides the given credentials together with an unlock token.
     */
    val loginAndUnlock = object : LoginRenbeza {
      override fun onCredentials(
          request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>
        ) {
        callback(
            request,
            credentials.copy(unlockToken = unlockToken))
      }

      // true is logged as login plus unlock, false as login with no unlock needed.
      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        when {
          result -> log("Renbeza login and unlock: %s", descriptor)
          else -> log("Renbeza login, no unlock necessary: %s", descriptor)
        }
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        log(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for unlock: %s"
              else -> "Could not process unlock: $request"
            },
            failure)
      }

    }

    return client.configManager.requestFor(loginAndUnlock, requestCode) { request ->
      unlockRenbezaRequest(log, requestCode, loginAndUnlock, request)
    }
  }


  /**
   * Forces a login and answers an ENTER_CREDENTIALS prompt with an empty username and password,
   * sending the given credentials in any other state.
   */
  @JvmStatic
  fun wrongLoginRenbezaSample(
      client: Client,
      credentials: RenbezaCredentials,
      requestCode: Long? = null,
    ): Boolean {
    val logger = client.log
    // Built once per sample call and reused on each ENTER_CREDENTIALS prompt.
    val emptyCredentials = usernamePasswordOf(charArrayOf(), charArrayOf())

    /**
     * For this example, POS app provides empty credentials when asked to enter credentials, otherwise the given ones.
     */
    val login = object : LoginRenbeza, RequestHandler {

      override val processingUpdates: Boolean get() = true

      // Fixed at true, unlike the other login samples, where forceLogin decides.
      override val force: Boolean get() = true

      override fun onCredentials(
          request: Request,
          state: LoginRenbeza.State,
          key: RenbezaKey,
          callback: Action.Callback<RenbezaCredentials>,
        ) {
        val isLocked = when {
          request.capabilities.readiness.locked -> "is locked"
          else -> "is not locked"
        }

        logger("Renbeza %s, credentials state: %s", isLocked, state)

        when (state) {
          LoginRenbeza.State.ENTER_CREDENTIALS -> callback(request, emptyCredentials)
          else -> callback(request, credentials)
        }
      }

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      override fun onSuccess(request: Request, result: Boolean) {
        val descriptor = request.capabilities.descriptor
        when {
          // On a new login the supplied credentials object is logged through its string form.
          result -> logger("Renbeza login: %s -> %s", credentials, descriptor)
          else ->  logger("Renbeza already logged in: %s", descriptor)
        }
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        logger(
            failure.asFailureException(request),
            when (request) {
              null -> "Could not get request id for login: %s"
              else -> "Could not process login: $request"
            },
            failure)
      }

    }

    return client.configManager.requestFor(login, requestCode) { request ->
      wrongLoginRenbezaRequest(logger, requestCode, login, request)
    }
  }


  /**
   * Skips store selection by answering onStore with an acquirer store id string instead of a
   * Store; the default request code is 442.
   */
  @JvmStatic
  fun configureRenbezaByAcquirerStoreIdSample(
      client: Client,
      acquirerStoreId: String,
      requestCode: Long = 442,
    ): Boolean {
    val logger = client.log

    /**
     * For this example, POS app configures the store with the given acquirer store id.
     */
    val configuration = object : ConfigureRenbeza, RequestHandler {

      override val processingUpdates: Boolean get() = true

      // The offered stores are ignored, and the id goes to the callback as given.
      override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)  {
        callback(request, acquirerStoreId)
      }

      override fun onProcessing(request: Request, update: String) {
        logger("Request %s ~%d ms ago in Renbeza: %s -> POS app resumed: %s", update, request.sinceLastUpdate(), request, client.clientManager.resumed)
      }

      override fun onSuccess(request: Request, result: Store) {
        val capabilities = request.capabilities
        logger("Configured Renbeza: %s = %s -> %s", result, capabilities.terminalId, capabilities.descriptor)
      }

      override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        // Failure code 2400 is reported as an unknown store id; other failures are split by
        // whether a request exists. These calls pass no request to asFailureException, unlike the
        // other samples.
        when (failure.code) {
          2400 -> logger(failure.asFailureException(), "No such store: '$acquirerStoreId'")
          else -> when (request) {
            null -> logger(failure.asFailureException(), "Could not get request id for configuration")
            else -> logger(failure.asFailureException(), "Could not process configuration")
          }
        }
      }

    }

    // The helper logs the store id with the request and then processes it.
    return client.configManager.requestFor(configuration, requestCode) {request ->
      configureRenbezaByAcquirerStoreIdRequest(logger, acquirerStoreId, requestCode, configuration, request)
    }
  }
}
