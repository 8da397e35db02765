/*
 * Builds the client's parts in declaration order: the request store first, then the client manager
 * over it, then the logger, then the config and transaction managers, which all get the same
 * store. Clock skew, integrator time and start time are volatile fields written after
 * construction, so a value written on one thread is seen on others. statLog and hub are computed
 * anew on each read.
 */
package app.request

import app.logging.ClientLoggerFactory.createLogger
import app.logging.TaggedLogger
import app.timing.ClockSkew
import app.transaction.openTransactionManager
import config.createManager
import io.renbeza.client.Action
import io.renbeza.client.Client
import io.renbeza.client.ClientOptions
import io.renbeza.client.config.ConfigManager
import io.renbeza.client.transaction.TransactionManager

/**
 * The client that [RenbezaClientHolder] creates from the options: one request store shared by
 * its client, config and transaction managers.
 */
class ClientImpl(override val clientOptions: ClientOptions) : Client {

    /** The requests of this client, which each manager sees through its own copy. */
    internal val requests = RequestStore<Action<*>>(this)

    /**
     * Must stay ahead of logProvider, because Kotlin runs property initialisers from top to bottom
     * and the logger reads the client manager.
     */
    override val clientManager = RenbezaClientManager(requests)

    /** Made after the client manager, whose descriptor and activity tracker the logger reads. */
    private val logProvider = createLogger()

    /**
     * Read through the provider on every access instead of being stored.
     */
    override val log: TaggedLogger get() = logProvider.log

    override val configManager: ConfigManager = createManager(requests)

    override val transactionManager: TransactionManager = openTransactionManager(requests)

    /** The clock skew to the Renbeza app, once a reply has told its time. */
    @Volatile
    var timeSkew: ClockSkew? = null

    /** The time the integrator was last validated by the Renbeza app. */
    @Volatile
    var integratorTime: Long? = null

    /** When this client started, as its logger records it: the time (nanos) of a log entry enabled at level 5. */
    @Volatile
    var startedAt: Long? = null

    /** The logger that callback statistics go to, at the level of the stats options; none without them. */
    val statLog: TaggedLogger? get() = clientOptions.statsOptions?.let { log.withTag("stats").withDefaultLevel(it.logLevel) }

    /** The time source that log lines are stamped with (the Renbeza app's clock, once known). */
    val hub: ClockSkew? get() = timeSkew

}

/** The client under the name the logging and failure helpers give it. */
typealias RenbezaClient = ClientImpl
