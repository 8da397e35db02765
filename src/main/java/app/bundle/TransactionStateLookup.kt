/*
 * A ConstantValue that is also a TransactionState, with a mutable final flag starting false; its
 * companion exposes every TransactionStates constant keyed by name.
 */
package app.bundle

import io.renbeza.client.domain.TransactionState
import io.renbeza.client.domain.TransactionStates

class TransactionStateLookup(name: String) :

    ConstantValue(name),

    TransactionState {

    override var final: Boolean = false

    companion object TransactionStateCompanion : MapSource<TransactionState> {
        private val statesByName = TransactionStates.values().associateBy { it.name }

        override val entries: Map<String, TransactionStates> get() = statesByName
    }

}
