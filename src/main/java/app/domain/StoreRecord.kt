/*
 * Holds one store's details and turns them into text, JSON, CSV, a PersistableBundle or a fallback
 * conversion. toOutput picks the form from the delegate of the requested output type. Every
 * structured form goes through the companion's appendFields, so a field added there appears in
 * JSON, CSV, bundle and addTo output alike. The description and the plain JSON are each built
 * lazily on first use and then reused, with no locking. Equality and hashing rest on id alone,
 * while ordering is by name ignoring case.
 */
package app.domain

import android.os.PersistableBundle
import app.request.BaseOutput
import app.request.BundleOutput
import app.request.Cache
import app.request.CsvOutputType
import app.request.JsonOutputType
import app.request.OutputFallback
import app.timing.describeObject
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.OutputUtil
import io.renbeza.client.domain.Country
import io.renbeza.client.domain.Store
import java.util.TimeZone

class StoreRecord(
    override val id: Long,
    override val acquirerStoreId: String,
    override val name: String,
    override val address: String,
    override val zip: String,
    override val city: String,
    country: String,
    override val phone: String,
    override val businessRegistrationNumber: String,
    private val timeZoneId: String?,
    private val requirePin: Boolean
) : Cache, Store {

    /**
     * The raw country string from the constructor is converted once here, and the currency field
     * later derives from it.
     */
    override val country = Country.of(country)

    // An unknown or malformed zone id yields no time zone instead of failing.
    override val timeZone: TimeZone? by lazy(LazyThreadSafetyMode.NONE) {
        // Worked cases: an id such as Europe/Paris keeps its zone, an id the platform lacks comes
        // back as GMT and becomes null, and the literal id GMT is kept because the id check lets
        // it through.
        try {
            // A null zone id yields a null time zone rather than a default zone.
            // An id the platform does not know comes back as plain GMT, so that result counts as none.
            timeZoneId?.let { id -> TimeZone.getTimeZone(id).takeIf { it.id != "GMT" || id == "GMT" } }
        } catch (e: Exception) {
            null
        }
    }

    fun requiresPin(): Boolean = requirePin

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> {
        // Lets an enclosing builder embed this store with the same fields as the standalone JSON,
        // CSV and bundle forms.
        return StoreFormatter.appendFields(builder, this, index)
    }

    override fun compareTo(other: Store): Int {
        // Compares names ignoring case, so alpha sorts before Beta, and two stores with the same
        // name compare as 0 whatever their ids.
        return name.compareTo(other.name, true)
    }

    private val description: String by lazy(LazyThreadSafetyMode.NONE) { StoreFormatter.toDescription(this) }
    /**
     * Holds only the OutputTypes.JSON rendering; toOutput builds localised JSON afresh on each
     * call.
     */
    private val json1 by lazy(LazyThreadSafetyMode.NONE) { StoreFormatter.toJson(this, OutputTypes.JSON) }

    override fun equals(other: Any?): Boolean {
        if (other !is StoreRecord) return false
        if (this === other) return true
        // Only the id decides equality, so two records with the same id but different names or
        // addresses are equal; hashCode below uses the same id.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun describe(): String = description
    fun toJsonString(): String = json1

    /// ///////////////////////////////////////////////////////////////////////////
    // Converter
    /// ///////////////////////////////////////////////////////////////////////////

    override fun immutable() = true

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(
        type: OutputType<T>,
        index: Int?,
        logLevel: Int?,
        tag: String?
    ): T {
        // Branches on the delegate of the requested type, so a LocalisedOutputType whose delegate
        // is JSON still lands in the JSON branch, which then checks the original type.
        return when (OutputUtil.delegate(type)) {
            OutputTypes.STRING -> describe() as T
            OutputTypes.SHORT_STRING -> StoreFormatter.toShortDescription(this) as T
            OutputTypes.JSON -> (if (type !is LocalisedOutputType<*>) toJsonString() else StoreFormatter.toJson(
                this,
                type as OutputType<String>
            )) as T
            // CSV and bundle output are rebuilt on every call, and only CSV passes the index on.
            OutputTypes.CSV -> StoreFormatter.toCsv(this, type as OutputType<String>, index) as T
            OutputTypes.BUNDLE -> StoreFormatter.toBundle(this, type as OutputType<PersistableBundle>) as T
            else -> OutputFallback.convert(
                type,
                this,
                index,
                logLevel,
                tag
            )
        }
    }

    /// ///////////////////////////////////////////////////////////////////////////
    // String & Output
    /// ///////////////////////////////////////////////////////////////////////////

    override fun toString(): String {
        return describe()
    }

    /**
     * Named StoreFormatter, so the record calls these as StoreFormatter functions; all structured
     * forms share appendFields.
     */
    companion object StoreFormatter {

        fun <T> appendFields(
            builder: BaseOutput<T>,
            entity: StoreRecord,
            index: Int? = null
        ): BaseOutput<T> {
            // Writes the fields in a fixed order, with currency taken from the country rather than
            // stored. requirePin passes through RequirePinProjection, which returns requiresPin()
            // whatever it is given, so the written value is always the record's own flag.
            return builder.add("id", entity.id)
                .add("acquirerStoreId", entity.acquirerStoreId)
                .add("name", entity.name)
                .add("address", entity.address)
                .add("zip", entity.zip)
                .add("city", entity.city)
                .add("timeZone", entity.timeZone)
                .add("country", entity.country)
                .add("currency", entity.country.currency(), false)
                .add("phone", entity.phone, false)
                .add("businessRegistrationNumber", entity.businessRegistrationNumber)
                .add("requirePin", RequirePinProjection(entity)(entity.requiresPin()))
        }

        fun toDescription(entity: StoreRecord): String {
            // The full description leaves out time zone, currency and the PIN flag, which appear
            // only in structured output.
            return entity.describeObject(
                "Store",
                entity.id,
                entity.acquirerStoreId,
                entity.name,
                entity.address,
                entity.zip,
                entity.city,
                entity.country,
                entity.phone,
                entity.businessRegistrationNumber
            )
        }

        fun toShortDescription(entity: StoreRecord): String {
            return entity.describeObject(
                "Store",
                entity.acquirerStoreId,
                entity.name,
            )
        }

        fun toBundle(entity: StoreRecord, type: OutputType<PersistableBundle>): PersistableBundle {
            return appendFields(
                BundleOutput(type),
                entity
            ).build()
        }

        fun toCsv(entity: StoreRecord, type: OutputType<String>, index: Int?): String {
            return appendFields(
                CsvOutputType(type, index),
                entity,
                index
            ).build()
        }

        fun toJson(entity: StoreRecord, type: OutputType<String>): String {
            return appendFields(
                JsonOutputType(type),
                entity
            ).build()
        }

        // Ignores the incoming value and always reports the store's own setting.
        private class RequirePinProjection(private val store: StoreRecord) : Function1<Boolean, Boolean> {

            override fun invoke(p1: Boolean): Boolean {
                return store.requiresPin()
            }
        }
    }
}
