/*
 * Describes each transaction action type to the generic RequestManager. actionTypeOf maps an
 * action to its class, and actionConfigFor maps that class to its message, timeout, callbacks and
 * result handling. invocationFor joins a wrapped action with its config so that a request can run
 * it. Requests are scheduled through scheduleRequest and sent by an ActionRequester built with
 * TransactionMarshaller. findRecentCancellable reads the kept requests to pick the one that a
 * cancellation applies to.
 */
package app.transaction

import app.bundle.ActionRequester
import app.protocol.Messages
import app.request.ActionConfig
import app.codec.TaskKey
import app.request.ActionInvocation
import app.request.ClientRequest
import app.request.RequestManager
import app.request.RequestSettings
import app.request.RequestStore
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RequestState
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetReceipt
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.TransactionAction
import io.renbeza.client.transaction.TransactionManager
import io.renbeza.client.transaction.TransactionRequestOptions

/**
 * The transaction manager of a client: the transaction counterpart of the config manager, which
 * marshals its actions with [TransactionMarshaller].
 */
internal class TransactionManagerImpl(requests: RequestStore<TransactionAction<*>>) :
            RequestManager<TransactionAction<*>>(requests), TransactionManager {

    override val priority: Int = 10

    override fun createRequester(): ActionRequester<TransactionAction<*>> {
        // The marshaller gets the client and this manager's logger, and the requester is given
        // this manager itself.
        return ActionRequester(this, TransactionMarshaller(client, log.logger))
    }

    override fun requestFor(action: TransactionAction<*>, requestCode: Long?, callback: RequestHandlerOnRequest): Boolean {
        // Returns scheduleRequest's answer unchanged, with no options of its own passed in.
        return this.scheduleRequest(action, requestCode, callback, null)
    }

    override fun options(request: Request): TransactionRequestOptions = request.options()

    /** A transaction request's options are the transaction options the POS sets (receipt, card holder locale ...). */
    override fun newSettings(key: TaskKey): RequestSettings = LocalisedRequestOptions(key)

    /**
     * Payments, refunds, loyalty and pending transactions change the terminal's state and wait for
     * the card holder; the lookups only read.
     */
    override fun actionConfigFor(type: Class<out TransactionAction<*>>, internal: Boolean):
                ActionConfig<TransactionAction<*>>? {
        // Each branch matches the exact class only, so an action must first be mapped through
        // actionTypeOf. The state-changing actions get a timeout of 900000, while the cancellation
        // and the lookups get 35000.
        return when (type) {
            PaymentTransaction::class.java -> ActionConfig(type, internal, Messages.payment, readOnly = false,
                                    timeout = 900000L, callback = processingCallbacks)
            RefundTransaction::class.java -> ActionConfig(type, internal, Messages.refund, readOnly = false,
                                    timeout = 900000L, callback = processingCallbacks)
            // Loyalty adds cardRead (with true) to the two processing callbacks. Array plus builds
            // a new array, so the shared processingCallbacks stays unchanged.
            LoyaltyTransaction::class.java -> ActionConfig(type, internal, Messages.loyalty, readOnly = false,
                                    timeout = 900000L, callback = processingCallbacks + (Messages.cardRead to true))
            ProcessPendingTransaction::class.java -> ActionConfig(type, internal, Messages.processPending, readOnly = false,
                                    timeout = 900000L, callback = processingCallbacks)
            // The cancellation changes state (readOnly is false) but lists no processing
            // callbacks.
            CancellationTransaction::class.java -> ActionConfig(type, internal, Messages.cancellation, readOnly = false,
                                    timeout = 35000L)
            // The lookups leave readOnly and callback at ActionConfig's defaults.
            GetTransaction::class.java -> ActionConfig(type, internal, Messages.getTransaction, timeout = 35000L)
            GetReceipt::class.java -> ActionConfig(type, internal, Messages.getReceipt, timeout = 35000L)
            // Transaction lists and batch lists are the only results flagged chunkable.
            GetTransactions::class.java -> ActionConfig(type, internal, Messages.getTransactions,
                                    result = ActionConfig.ParamFlags.create(chunkable = true), timeout = 35000L)
            GetBatches::class.java -> ActionConfig(type, internal, Messages.getBatches,
                                    result = ActionConfig.ParamFlags.create(chunkable = true), timeout = 35000L)
            else -> null
        }
    }

    /**
     * Delegates are wrapped into their request classes first; the marshaller reads the arguments
     * from the action itself.
     */
    override fun invocationFor(action: TransactionAction<*>): ActionInvocation<TransactionAction<*>>? {
        // No invocation is built when wrapAction cannot wrap the action or when the wrapped action
        // has no config.
        val wa: TransactionAction<*> = wrapAction(action) ?: return null
        val ac = this.configFor(wa) ?: return null
        return ActionInvocation(wa, ac)
    }

    /**
     * The checks here must match the types handled in actionConfigFor.
     */
    override fun actionTypeOf(action: TransactionAction<*>): Class<out TransactionAction<*>>? {
        // The is checks run top to bottom and the first match wins. An action that matches none
        // gives null, and so it gets no config either.
        return when (action) {
            is PaymentTransaction -> PaymentTransaction::class.java
            is RefundTransaction -> RefundTransaction::class.java
            is LoyaltyTransaction -> LoyaltyTransaction::class.java
            is ProcessPendingTransaction -> ProcessPendingTransaction::class.java
            is CancellationTransaction -> CancellationTransaction::class.java
            is GetTransaction -> GetTransaction::class.java
            is GetReceipt -> GetReceipt::class.java
            is GetTransactions -> GetTransactions::class.java
            is GetBatches -> GetBatches::class.java
            else -> null
        }
    }

    /**
     * The latest payment, refund or loyalty request that has not failed or been aborted: the one a
     * cancellation applies to.
     */
    fun findRecentCancellable(): ClientRequest? = requests()
        .filter { it.action is PaymentTransaction || it.action is RefundTransaction || it.action is LoyaltyTransaction }
        .filter { it.state == RequestState.PROCESSING || it.state == RequestState.SUCCEEDED }
        .maxByOrNull { it.created }

    /**
     * One array shared by every processing config; its Boolean values are passed through to
     * ActionConfig unchanged.
     */
    private companion object {
        /** A processing transaction tells its request id and its status as it goes. */
        val processingCallbacks = arrayOf(Messages.requestId to false, Messages.status to false)
    }
}
