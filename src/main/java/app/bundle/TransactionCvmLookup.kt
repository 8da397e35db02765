/*
 * A ConstantValue that is also a TransactionCvm; its companion exposes every TransactionCvms
 * constant keyed by its exact constant name.
 */
package app.bundle

import io.renbeza.client.domain.TransactionCvm
import io.renbeza.client.domain.TransactionCvms

class TransactionCvmLookup(name: String) : ConstantValue(name), TransactionCvm {

    companion object TransactionCvmCompanion : MapSource<TransactionCvm> {
        private val cvmsByName = TransactionCvms.values().associateBy { it.name }

        override val entries: Map<String, TransactionCvms> get() = cvmsByName
    }

}
