/*
 * A ConstantValue that is also a PaymentProcessor; its companion, a MapSource, exposes every
 * PaymentProcessors constant keyed by its name, with the map built once.
 */
package app.bundle

import io.renbeza.client.domain.PaymentProcessor
import io.renbeza.client.domain.PaymentProcessors

class PaymentProcessorLookup(name: String) : ConstantValue(name), PaymentProcessor {

    companion object PaymentProcessorCompanion : MapSource<PaymentProcessor> {
        private val processorsByName = PaymentProcessors.values().associateBy { it.name }

        override val entries: Map<String, PaymentProcessors> get() = processorsByName
    }

}
