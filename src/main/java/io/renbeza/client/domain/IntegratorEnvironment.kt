package io.renbeza.client.domain

import io.renbeza.client.ifNotAvailable
import java.util.Locale
import java.util.Objects

/**
 * Implementation specific details about the `integrator`.
 *
 * @property appId specific to the install, that will never change for the specific `integrator`.
 */
sealed class IntegratorEnvironment(val description: String, appId: Any?) {

    /** Default `appId`, standing for the hardware id of the device. */
    companion object HardwareAppId {
        /**
         * Used by the single-argument constructors as the appId when none is given.
         */
        const val ANDROID_ID = "androidId"

        override fun toString() = ANDROID_ID
    }

    /** Return `true` if and only if `other` is another [IntegratorEnvironment] with identical type, appId and description. */
    override fun equals(other: Any?): Boolean = when {
        // Exact class match is required, so a Kotlin and a Java environment with the same values
        // are never equal.
        other == null || javaClass != other.javaClass -> false
        else -> with(other as IntegratorEnvironment) {
            // Description compares ignoring case, matching the lower-cased description in
            // hashCode.
            this@IntegratorEnvironment.appId == appId && this@IntegratorEnvironment.description.equals(description, ignoreCase = true)
        }
    }

    override fun hashCode(): Int {
        // Lower-casing in a fixed locale keeps the hash consistent with the case-insensitive
        // equals on every device.
        return Objects.hash(javaClass, appId, description.lowercase(Locale.US))
    }

    override fun toString(): String = if (appId.isNullOrBlank()) description else "$appId $description"

    /**
     * A null or unavailable description falls back to "kotlin".
     */
    class KotlinEnvironment(description: String? = null, appId: Any?) : IntegratorEnvironment(description.ifNotAvailable { "kotlin" }, appId) {
        constructor(description: String? = null) : this(description, HardwareAppId)
    }

    class JavaEnvironment(description: String?, appId: Any?) : IntegratorEnvironment(description.ifNotAvailable { "java" }, appId) {
        @JvmOverloads
        constructor(description: String? = null) : this(description, HardwareAppId)
    }

    /**
     * Unlike the other environments, no default appId constructor exists here; appId must be
     * passed.
     */
    class XamarinEnvironment(description: String?, appId: Any?) : IntegratorEnvironment(description.ifNotAvailable { "xamarin" }, appId)

    /** Trimmed string form of the given `appId`, or `null` if it is blank. */
    val appId: String? = appId?.toString()?.trim()?.ifBlank { null }

}
