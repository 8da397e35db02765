/*
 * Resolves a name received for one of the SDK's constant types into a value of that type. The
 * lookups table pairs each supported class with its table of known constants and with a
 * constructor for a placeholder. get picks the pair by class, prefers the known entry and
 * otherwise wraps the name in a new placeholder.
 */
package app.bundle

import io.renbeza.client.Privilege
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.domain.PaymentProcessor
import io.renbeza.client.domain.TransactionCvm
import io.renbeza.client.domain.TransactionState
import io.renbeza.client.domain.TransactionType

/**
 * Gives the constant of a constant type for a name: the known constant of that name, or else a
 * lookup ([ConstantValue]) keeping the unknown name. A type without a lookup table throws
 * IllegalArgumentException.
 */
internal object ConstantFactory {

    /**
     * Keyed by exact Class equality, so a subclass or any unlisted class finds no entry.
     */
    private val lookups: Map<Class<*>, Pair<MapSource<*>, (String) -> ConstantValue>> = mapOf(
        Privilege::class.java to (PrivilegeLookup to ::PrivilegeLookup),
        TransactionState::class.java to (TransactionStateLookup to ::TransactionStateLookup),
        TransactionType::class.java to (TransactionTypeLookup to ::TransactionTypeLookup),
        TransactionCvm::class.java to (TransactionCvmLookup to ::TransactionCvmLookup),
        PaymentProcessor::class.java to (PaymentProcessorLookup to ::PaymentProcessorLookup),
        RenbezaKeyType::class.java to (RenbezaKeyTypeLookup to ::RenbezaKeyTypeLookup),
    )

    fun <T> get(type: Class<T>, name: String): T {
        val (source, create) = lookups[type] ?: throw IllegalArgumentException(type.name)
        // Known entries win on the exact name. For example, a name absent from
        // TransactionStateLookup's entries comes back as TransactionStateLookup(name), cast to
        // TransactionState.
        return type.cast(source.entries[name] ?: create(name))
    }
}
