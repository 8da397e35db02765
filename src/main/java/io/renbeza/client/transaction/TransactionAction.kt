package io.renbeza.client.transaction

import io.renbeza.client.Action

/**
 * An action on the transactions of the Renbeza app, requested through the [TransactionManager].
 */
interface TransactionAction<R> : Action<R>
