/*
 * A ConstantValue that is also a TransactionType; its companion exposes every TransactionTypes
 * constant by name, with the map built once on first companion use.
 */
package app.bundle

import io.renbeza.client.domain.TransactionType
import io.renbeza.client.domain.TransactionTypes

class TransactionTypeLookup(name: String) : ConstantValue(name), TransactionType {

    companion object TransactionTypeCompanion : MapSource<TransactionType> {
        private val typesByName = TransactionTypes.values().associateBy { it.name }

        override val entries: Map<String, TransactionTypes> get() = typesByName
    }

}
