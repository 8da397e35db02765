/*
 * Interns payment service providers by id: the private constructor forces creation through obtain,
 * which keeps one instance per id in a shared concurrent map, and equality and hashing use id
 * alone. The name given at first creation sticks, and later calls with another name get the cached
 * instance unchanged.
 */
package app.domain

import io.renbeza.client.notAvailable
import io.renbeza.client.domain.PaymentServiceProvider

import java.util.concurrent.ConcurrentHashMap

class PaymentServiceProviderImpl private constructor
(
    override val id: String,
    override val name: String?,
) : PaymentServiceProvider
{
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentServiceProviderImpl) return false

        if (this === other) return true

        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = id

    companion object ProviderFactory
    {
        private val providers = ConcurrentHashMap<String, PaymentServiceProviderImpl>(4, 1f)

        fun obtain(id: String, name: String? = null): PaymentServiceProviderImpl
        {
            var provider = providers[id]
            return if (provider != null) {
                provider
            } else {
                provider = PaymentServiceProviderImpl(
                    id,
                    if (name.notAvailable()) null else name
                )
                // putIfAbsent settles races: if another thread stored an instance first, that one
                // is returned, so each id maps to a single object.
                val existingProvider = providers.putIfAbsent(id, provider)
                existingProvider ?: provider
            }
        }
    }
}
