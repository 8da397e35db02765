/*
 * Describes what a connected client supports: locales, actions, application ids, schemes,
 * privileges and currencies, along with provider, store, terminal and readiness details. Output
 * conversion comes from the Output interface. Compatibility annotations state how a member behaves
 * for app versions below the version they name, for example returning null or being unsupported.
 */
package io.renbeza.client

import io.renbeza.client.domain.Acquirer
import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.PaymentServiceProvider
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import java.util.Currency
import java.util.Locale

interface Capabilities : Output {
    @Compatibility(note = "except for 'defaultLocale'", operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.UNSUPPORTED)
    @Compatibility(note = "limited", operator = RenbezaApp.LessThan, version = "2.2.4", outcome = Outcome.SUPPORTED)
    val supportedLocales: Set<Locale>

    fun contains(action: Class<out Action<*>>?): Boolean

    /**
     * Maps each supported action class to its compatibility; contains accepts a null class.
     */
    val supportedActions: Map<Class<out Action<*>>, ClientCompatibility>

    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.NULL)
    val paymentServiceProvider: PaymentServiceProvider?
    // Card

    val supportedApplicationIds: Map<String, Aid>

    /**
     * Looks up an Aid by identifier. The overload with a second argument returns that argument
     * when this lookup yields null, and the Int scheme lookups follow the same pattern.
     */
    operator fun get(aid: String?): Aid?

    fun get(aid: String, aid2: Aid?): Aid? = get(aid) ?: aid2

    val supportedSchemes: Set<Scheme>?

    operator fun get(schemeId: Int?): Scheme?

    operator fun get(schemeId: Int?, scheme: Scheme?): Scheme? = get(schemeId) ?: scheme

    val defaultScheme: Scheme?
    // Privileges

    val privileges: Set<Privilege>?

    operator fun contains(privilege: Privilege?): Boolean
    // Client Details

    val descriptor: Descriptor?

    val compatibility: ClientCompatibility?

    val supportedCurrencies: Set<Currency>

    val target: RenbezaTarget?

    val cancellationInterval: Long

    /**
     * Deprecated together with authenticated in favour of the matching Readiness fields.
     */
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.NULL)
    @Deprecated("As of 1.5.4, use Readiness.locked", ReplaceWith("readiness.locked"))
    val locked: Boolean?

    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.NULL)
    @Deprecated("As of 1.5.4, use Readiness.authenticated", ReplaceWith("readiness.authenticated"))
    val authenticated: Boolean?

    val readiness: Readiness?

    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.NULL)
    val acquirer: Acquirer?

    val store: Store?

    @Compatibility(operator = RenbezaApp.LessThan, version = "1.4.2", outcome = Outcome.NULL)
    val terminalId: String?

    override fun immutable(): Boolean

    /**
     * Converts to the requested output type; the index, log level and tag may each be null.
     */
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T
}
