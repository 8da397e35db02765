package io.renbeza.client.transaction

import io.renbeza.client.Action

/**
 * An action that the [TransactionManager] requests from Renbeza, giving a result of type [R].
 *
 * @see TransactionManager
 */
interface TransactionAction<R> : Action<R>
