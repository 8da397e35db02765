/*
 * Holds a snapshot of a remote SDK's capabilities: its identity, readiness flags, terminal and
 * store, plus defensive copies of privileges, schemes, locales, currencies and application ids.
 * During construction the remote descriptor's version is compared against fixed thresholds to set
 * an overall compatibility level and a per-action support level. Lookups answer membership and id
 * queries against those copies. Readiness is built lazily and cached until the quarantine state
 * changes or the timestamp is reset. Text, JSON, CSV and bundle output all come from the private
 * companion formatter, which reads the same fields in a fixed order.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate

import app.codec.ProtocolVersion
import app.domain.DefaultAcquirer
import app.domain.StoreRecord
import app.timing.ObjectFormatter

import io.renbeza.client.Action
import io.renbeza.client.Capabilities
import io.renbeza.client.defaultCurrency
import io.renbeza.client.defaultLocale
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Privilege
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.GetCapabilities
import io.renbeza.client.config.GetRuntime
import io.renbeza.client.config.GetRenbezaKey
import io.renbeza.client.config.GetStore
import io.renbeza.client.config.GetStores
import io.renbeza.client.config.LaunchRenbeza
import io.renbeza.client.config.LoginAtRenbeza
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.PaymentServiceProvider
import io.renbeza.client.domain.Scheme
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetReceipt
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction

import java.util.Collections
import java.util.Currency
import java.util.Locale

/** The capabilities under the name the request internals give them. */
internal typealias Capabilities2 = CapabilitiesImpl

/**
 * Every collection argument is copied at construction, so later changes to the caller's
 * collections are not seen here; supportedActions is built once from the descriptor version and
 * never changes.
 */
internal class CapabilitiesImpl(
    val id: String,
    val protocol: ProtocolVersion,
    override val descriptor: RemoteSdkInfo,
    override val authenticated: Boolean?,
    override val locked: Boolean?,
    override val acquirer: DefaultAcquirer,
    override val paymentServiceProvider: PaymentServiceProvider?,
    override val terminalId: String?,
    override val store: StoreRecord?,
    override val cancellationInterval: Long,
    val capabilityMask: Int,
    privileges: Collection<Privilege>,
    supportedApplicationIds: Collection<Aid>,
    defaultScheme: Scheme? = null,
    supportedSchemes: Collection<Scheme>,
    supportedLocales: Collection<Locale>,
    supportedCurrencies: Collection<Currency>,
) : Capabilities {

    /**
     * Copying into a LinkedHashSet drops duplicates but keeps first-seen order, and that order is
     * what the formatted output shows.
     */
    override val privileges: Set<Privilege> = Collections.unmodifiableSet(LinkedHashSet(privileges))
    override val supportedSchemes: Set<Scheme> = Collections.unmodifiableSet(LinkedHashSet(supportedSchemes))
    override val supportedLocales: Set<Locale> = Collections.unmodifiableSet(LinkedHashSet(supportedLocales))
    override val supportedCurrencies: Set<Currency> = Collections.unmodifiableSet(LinkedHashSet(supportedCurrencies))
    /**
     * associateBy keys each Aid by its aid string; if two entries share a key, the later one
     * replaces the earlier one.
     */
    override val supportedApplicationIds: Map<String, Aid> = Collections.unmodifiableMap(supportedApplicationIds.associateBy { it.aid })
    /**
     * A default that is null or not among the supported schemes becomes null, so a non-null
     * defaultScheme is always a member of supportedSchemes.
     */
    override val defaultScheme: Scheme? = if (this.supportedSchemes.contains(defaultScheme)) defaultScheme else null
    override val compatibility: ClientCompatibility
    override val supportedActions: Map<Class<out Action<*>>, ClientCompatibility>
    /**
     * A zero mask marks the capabilities as unrestricted, yet hasCapability below returns false
     * for every bit when the mask is zero.
     */
    val unrestricted: Boolean = capabilityMask == 0
    private var timestampMillis: Long

    init {
        val versions = Versions
        val remoteVersion = currentDescriptor().version
        // The comparison is strict, so a remote at exactly v1_9_11 stays PARTIAL overall even
        // though GetStores and GetStore are FULL at that same version.
        compatibility = if (remoteVersion > versions.v1_9_11) {
            ClientCompatibility.FULL
        } else {
            ClientCompatibility.PARTIAL
        }
        // The clock is read at construction; setTimestamp can later replace this value.
        timestampMillis = System.currentTimeMillis()
        // support level of each action depends on the version of the remote SDK
        supportedActions = LinkedHashMap<Class<out Action<*>>, ClientCompatibility>().apply {
            val remote = currentDescriptor().version
            // Payment and loyalty are never NONE: a version below v1_9_1 still gets PARTIAL, so
            // contains() reports them as supported.
            val normativeLevel = if (remote >= versions.v1_9_1) ClientCompatibility.FULL else ClientCompatibility.PARTIAL
            put(PaymentTransaction::class.java, normativeLevel)
            put(LoyaltyTransaction::class.java, normativeLevel)
            val transactionLevel = if (remote >= versions.v1_4_0) ClientCompatibility.FULL else ClientCompatibility.PARTIAL
            put(RefundTransaction::class.java, transactionLevel)
            put(GetTransaction::class.java, transactionLevel)
            put(GetReceipt::class.java, transactionLevel)
            // This uses the same strict threshold as the overall compatibility, so GetTransactions
            // is FULL exactly when compatibility is FULL.
            val transactionsLevel = if (remote > versions.v1_9_11) ClientCompatibility.FULL else ClientCompatibility.PARTIAL
            put(GetTransactions::class.java, transactionsLevel)
            put(GetBatches::class.java, ClientCompatibility.FULL)
            put(CancellationTransaction::class.java, ClientCompatibility.FULL)
            // From here on, most actions map to NONE below their minimum version, which makes
            // contains() return false for them.
            put(ProcessPendingTransaction::class.java, if (remote >= versions.v1_7_0) ClientCompatibility.FULL else ClientCompatibility.NONE)
            put(GetRuntime::class.java, if (remote >= versions.v1_3_2) ClientCompatibility.FULL else ClientCompatibility.NONE)
            put(LaunchRenbeza::class.java, if (remote >= versions.v1_3_2) ClientCompatibility.FULL else ClientCompatibility.NONE)
            // Three tiers: for example, a version at or above v1_3_2 but below v1_4_0 gives
            // GetCapabilities PARTIAL, while GetRenbezaKey and LoginRenbeza are NONE.
            put(GetCapabilities::class.java, if (remote >= versions.v1_4_0) ClientCompatibility.FULL else if (remote >= versions.v1_3_2) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
            put(GetStores::class.java, if (remote >= versions.v1_9_11) ClientCompatibility.FULL else if (remote >= versions.v1_3_2) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
            put(GetStore::class.java, if (remote >= versions.v1_9_11) ClientCompatibility.FULL else if (remote >= versions.v1_3_2) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
            put(GetRenbezaKey::class.java, if (remote >= versions.v1_4_0) ClientCompatibility.FULL else ClientCompatibility.NONE)
            put(LoginRenbeza::class.java, if (remote >= versions.v1_4_0) ClientCompatibility.FULL else ClientCompatibility.NONE)
            put(ConfigureRenbeza::class.java, if (remote >= versions.v1_9_11) ClientCompatibility.FULL else if (remote >= versions.v1_4_0) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
            // A version at or above v1_4_0 but below v1_7_0 gives PARTIAL here and for
            // ConfigureAtRenbeza, but NONE for ProcessPendingTransaction.
            put(LoginAtRenbeza::class.java, if (remote >= versions.v1_7_0) ClientCompatibility.FULL else if (remote >= versions.v1_4_0) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
            put(ConfigureAtRenbeza::class.java, if (remote >= versions.v1_7_0) ClientCompatibility.FULL else if (remote >= versions.v1_4_0) ClientCompatibility.PARTIAL else ClientCompatibility.NONE)
        }
    }

    override fun contains(privilege: Privilege?): Boolean = privilege != null && privileges.contains(privilege)

    /**
     * An action missing from the map counts as unsupported, as does one mapped to NONE; PARTIAL
     * counts as supported.
     */
    override fun contains(action: Class<out Action<*>>?): Boolean = action != null && supportedActions[action].let { it != null && it != ClientCompatibility.NONE }

    /**
     * The id is upper-cased with Locale.US before lookup, so only entries stored in upper case can
     * match by exact key. If no key matches, each Aid is asked in map order through extended(),
     * and the first non-null answer is returned.
     */
    override fun get(aid: String?): Aid? {
        if (aid == null) return null
        val key = aid.uppercase(Locale.US)
        supportedApplicationIds[key]?.let { return it }
        for (candidate in supportedApplicationIds.values) candidate.extended(key)?.let { return it }
        return null
    }

    override val target get() = descriptor.target

    /**
     * The cached value is reused only while its quarantined flag still matches whether
     * FailureQuarantine currently reports a window end. A change in that state, or a cleared
     * cache, rebuilds the value from authenticated, terminalId and store, locked and the
     * descriptor.
     */
    override val readiness get() = cachedReadiness.let { existing ->
        val quarantined = FailureQuarantine.windowEnd() != null
        // Null authenticated or locked counts as false, and the second flag requires both a
        // terminal id and a store.
        if (existing != null && existing.quarantined == quarantined) existing else ClientReadiness(authenticated == true, terminalId != null && store != null, quarantined, locked == true, descriptor).also { cachedReadiness = it }
    }

    /**
     * NO_SCHEME's id always resolves to NO_SCHEME even when it is not in supportedSchemes; any
     * other id returns the first supported scheme with that id, or null.
     */
    override fun get(schemeId: Int?): Scheme? = if (schemeId == null) null else if (schemeId == Scheme.NO_SCHEME.id) Scheme.NO_SCHEME else supportedSchemes.firstOrNull { it.id == schemeId }

    /**
     * Equality compares the readiness of both sides, which may build and cache it. Application ids
     * are compared by key only, and capabilityMask itself is compared only through the
     * unrestricted flag.
     */
    override fun equals(other: Any?) = other is CapabilitiesImpl
            && if (this === other) true else id == other.id && unrestricted == other.unrestricted
            && descriptor == other.descriptor && descriptor.target == other.descriptor.target
            && readiness == other.readiness && acquirer == other.acquirer
            && paymentServiceProvider == other.paymentServiceProvider && terminalId == other.terminalId && store == other.store
            && defaultScheme == other.defaultScheme && cancellationInterval == other.cancellationInterval && privileges == other.privileges
            && supportedActions == other.supportedActions && supportedSchemes == other.supportedSchemes
            && supportedCurrencies == other.supportedCurrencies && supportedLocales == other.supportedLocales
            && supportedApplicationIds.keys == other.supportedApplicationIds.keys

    /**
     * Hashing on id alone stays consistent with equals, because equal instances must have equal
     * ids.
     */
    override fun hashCode() = id.hashCode()

    override fun immutable() = true

    /**
     * Volatile so a readiness rebuilt on one thread, or cleared by setTimestamp, is seen by other
     * threads.
     */
    @Volatile private var cachedReadiness: ClientReadiness? = null

    // ▸ evolving state

    val timestamp: Long get() = timestampMillis
    /**
     * Clearing the cache forces the next readiness read to rebuild it, even if the quarantine
     * state has not changed.
     */
    fun setTimestamp(value: Long) { cachedReadiness = null; timestampMillis = value }

    // ▸ capability mask

    fun hasCapability(capability: Int): Boolean = capabilityMask != 0 && capability != 0 && capabilityMask and capability == capability
    /**
     * This is the exact negation of hasCapability. For example, with mask 0b0110, capability
     * 0b0100 is present, while 0b0101 is lacking because bit 0 is not set.
     */
    fun lacksCapability(capability: Int): Boolean = capabilityMask == 0 || capability == 0 || capabilityMask and capability != capability

    // ▸ internal subconfig records

    fun acquirerConfig(): DefaultAcquirer = acquirer
    /**
     * Returns the same descriptor as the property; the init block reads the version through this
     * accessor.
     */
    fun currentDescriptor(): RemoteSdkInfo = descriptor
    fun storeConfig(): StoreRecord? = store

    // ▸ display (plain text + JSON)

    val plainText: String by lazy(LazyThreadSafetyMode.PUBLICATION) { CapabilitiesFormatter.describeDetailed(this) }
    /**
     * PUBLICATION mode may compute the text on several threads at once, but only the first result
     * is kept; both texts are fixed after their first read.
     */
    val jsonText: String by lazy(LazyThreadSafetyMode.PUBLICATION) { CapabilitiesFormatter.toJson(this, OutputTypes.JSON) }

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        // Output choice goes by the delegate of the requested type rather than the type itself, so
        // wrapped types fall into the same branches.
        val delegate = type.delegate()
        return when {
            delegate == OutputTypes.STRING -> plainText as T
            delegate == OutputTypes.SHORT_STRING -> CapabilitiesFormatter.describe(this) as T
            // A localised JSON type is formatted anew on each call with that type; any other JSON
            // request reuses the cached jsonText.
            delegate == OutputTypes.JSON -> (if (type is LocalisedOutputType<*>) CapabilitiesFormatter.toJson(this, type as OutputType<String>) else jsonText) as T
            delegate == OutputTypes.CSV -> CapabilitiesFormatter.toCsv(this, type as OutputType<String>, index) as T
            // Types matching none of the branches are handed to OutputFallback together with the
            // index, log level and tag.
            delegate == OutputTypes.BUNDLE -> CapabilitiesFormatter.toBundle(this, type as OutputType<PersistableBundle>) as T
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    /**
     * Because plainText is lazy, toString returns the text from the first call even if readiness
     * changes afterwards.
     */
    override fun toString(): String = plainText

    /**
     * The outer class can call these private functions because Kotlin lets a class reach its
     * companion's private members.
     */
    private companion object CapabilitiesFormatter {

        /**
         * JSON, CSV and bundle output share this field order; the index is passed only from toCsv,
         * and application ids are written as their Aid values rather than their keys.
         */
        private fun <T> BaseOutput<T>.buildFields(capabilities: CapabilitiesImpl, index: Int? = null) =
            append("id", capabilities.id)
                .append("compatibility", capabilities.compatibility)
                .append("descriptor", capabilities.descriptor)
                .append("target", capabilities.descriptor.target)
                .append("acquirer", capabilities.acquirer)
                .append("paymentServiceProvider", capabilities.paymentServiceProvider, false)
                .append("readiness", capabilities.readiness)
                .append("terminalId", capabilities.terminalId)
                .append("store", capabilities.store)
                .append("defaultScheme", capabilities.defaultScheme)
                .append("defaultCurrency", capabilities.defaultCurrency(), false)
                .append("defaultLocale", capabilities.defaultLocale(), false)
                .append("cancellationInterval", capabilities.cancellationInterval)
                .append("supportedActions", capabilities.supportedActions)
                .append("supportedApplicationIds", capabilities.supportedApplicationIds.values)
                .append("supportedSchemes", capabilities.supportedSchemes)
                .append("supportedCurrencies", capabilities.supportedCurrencies)
                .append("supportedLocales", capabilities.supportedLocales)
                .append("privileges", capabilities.privileges)

        /**
         * The short form lists the app, target, id, readiness, terminal, store and application id
         * keys, and passes whether the mask is non-zero as the final argument.
         */
        private fun describe(capabilities: CapabilitiesImpl): String = ObjectFormatter.format(
                capabilities, "Capabilities",
                arrayOf(capabilities.descriptor.app, capabilities.target, capabilities.id, capabilities.readiness, capabilities.terminalId,
                    capabilities.store, capabilities.supportedApplicationIds.keys),
                capabilities.capabilityMask != 0
        )

        private fun describeDetailed(c: CapabilitiesImpl): String {
            val actions = c.supportedActions.entries.map { "${it.key.simpleName}=${it.value}" }
            // The mask is written in binary, left-padded to at least five digits: a mask of 5
            // becomes "00101", while a zero mask is left out as null.
            val capabilityMask = if (c.capabilityMask != 0) "${Integer.toBinaryString(c.capabilityMask).padStart(5, '0')}" else null
            return ObjectFormatter.format(
                c, "Capabilities",
                arrayOf(c.currentDescriptor().app, c.target, c.id, c.acquirerConfig(), c.paymentServiceProvider, c.readiness, c.terminalId,
                    c.storeConfig(), c.supportedApplicationIds.keys, c.defaultScheme, c.supportedSchemes, c.supportedCurrencies, c.privileges,
                    actions, capabilityMask),
                c.capabilityMask != 0
            )
        }

        /**
         * Each of these three builders constructs a fresh output object on every call, so none of
         * them keeps state between calls.
         */
        private fun toJson(capabilities: CapabilitiesImpl, type: OutputType<String>): String = JsonOutputType(type).buildFields(capabilities).build()

        private fun toCsv(capabilities: CapabilitiesImpl, type: OutputType<String>, index: Int?): String = CsvOutputType(type, index).buildFields(capabilities, index).build()

        private fun toBundle(capabilities: CapabilitiesImpl, type: OutputType<PersistableBundle>): PersistableBundle = BundleOutput(type).buildFields(capabilities).build()
    }
}
