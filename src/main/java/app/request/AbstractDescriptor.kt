/*
 * Base class for Descriptor implementations. It lazily parses appVersion into a Version and caches
 * the description and JSON text, computing each at most once per published value. toOutput sends
 * every standard output type to a companion renderer. Each structured renderer (CSV, JSON, bundle)
 * goes through fillFields, which writes the shared descriptor fields and adds API-level fields
 * only when the descriptor is also an AppInfo. equals compares sdk, app and origin, while hashCode
 * uses only sdk and app.
 */
package app.request

import android.os.PersistableBundle
import io.renbeza.client.delegate
import app.timing.formatFields
import io.renbeza.client.Descriptor
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.Tier
import java.util.Objects
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

abstract class AbstractDescriptor(
    final override val origin: Tier
) : Descriptor {

    val parsedVersion: Version? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        appVersion.split(".").map { it.toIntOrNullAnyRadix() }.let { parts ->
            when (parts.size) {
                3 -> if (parts[0] != null && parts[1] != null && parts[2] != null) Version(parts[0]!!, parts[1]!!, parts[2]!!) else null
                2 -> if (parts[0] != null && parts[1] != null) Version(parts[0]!!, parts[1]!!) else null
                1 -> if (parts[0] != null) Version(parts[0]!!, 0) else null
                0 -> null
                else -> if (parts[0] != null && parts[1] != null && parts[2] != null) Version(parts[0]!!, parts[1]!!, parts[2]!!) else null
            }
        }
    }

    val description: String by lazy(LazyThreadSafetyMode.PUBLICATION) { toDescription(this) }

    val json: String by lazy(LazyThreadSafetyMode.PUBLICATION) { toJson(this) }

    /**
     * Returns null rather than false when appVersion cannot be parsed. Otherwise it compares
     * against the requested Version, so "4.2" is at least (4, 1, 9).
     */
    override fun appVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean? = parsedVersion?.let { it >= Version(major, minor, patch) }

    final override fun immutable(): Boolean = true

    /**
     * origin is left out of the hash. This still agrees with equals, because equal objects always
     * share sdk and app.
     */
    override fun hashCode(): Int = Objects.hash(sdk, app)

    override fun equals(other: Any?): Boolean = when {
        // Compares runtime classes exactly, so instances of two different subclasses are never
        // equal even when their fields match.
        other?.javaClass != javaClass -> false
        this === other -> true
        else -> (other as Descriptor).let { sdk == it.sdk && app == it.app && origin == it.origin }
    }

    /**
     * A null or blank appId is dropped from the text. "Name: 1.2" becomes "Name: 1.2 (id)" only
     * when appId has content.
     */
    override val app: String get() = appId.isNullOrBlank().let { if (it) "$appName: $appVersion" else "$appName: $appVersion ($appId)" }

    final override fun toString(): String = description

    /**
     * type.delegate() is matched against the standard OutputTypes, and any other type renders
     * itself through extractOutput. The casts are unchecked, so T must match what each branch
     * produces.
     */
    final override fun <T : Any?> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when (type.delegate()) {
        OutputTypes.STRING -> description as T
        OutputTypes.SHORT_STRING -> toShortString(this) as T
        OutputTypes.CSV -> toCsv(this, index) as T
        OutputTypes.JSON -> json as T
        OutputTypes.BUNDLE -> toBundle(this) as T
        else -> type.extractOutput(this, index, logLevel, tag)
    }

    companion object {

        /**
         * Every renderer writes the same key set in this order. The four api* keys appear only for
         * AppInfo descriptors.
         */
        fun <T : Any?> fillFields(containerBuilder: OutputBuilder<T>, descriptor: Descriptor, index: Int? = null): OutputBuilder<T> = containerBuilder.apply {
            put("sdkVersion", descriptor.sdkVersion)
            put("sdkName", descriptor.sdkName)
            put("sdk", descriptor.sdk)
            put("appPackage", descriptor.appPackage)
            put("appId", descriptor.appId)
            put("appVersion", descriptor.appVersion)
            put("appName", descriptor.appName)
            put("app", descriptor.app)
            put("origin", descriptor.origin)
            when (val descriptor = descriptor as? AppInfo) {
                null -> Unit
                else -> {
                    put("api", descriptor.sdkInt)
                    put("apiMinimum", descriptor.minSdkVersion)
                    put("apiTarget", descriptor.targetSdkVersion)
                    put("apiRelease", descriptor.isPreviewBuild)
                }
            }
        }

        /**
         * For AppInfo, the SDK levels are appended to the formatted fields, and isLegacyPlatform
         * is passed through to formatFields.
         */
        fun toDescription(descriptor: Descriptor): String = when (val info = descriptor as? AppInfo) {
            null -> descriptor.formatFields("Descriptor", arrayOf(descriptor.sdk, descriptor.app, descriptor.origin))
            else -> descriptor.formatFields("Descriptor", arrayOf(descriptor.sdk, descriptor.app, descriptor.origin, info.sdkInt, info.minSdkVersion, info.targetSdkVersion), info.isLegacyPlatform)
        }

        fun toShortString(descriptor: Descriptor): String = "${descriptor.app} / ${descriptor.sdk}"

        /**
         * The row index is given both to the CsvOutputType builder and to fillFields.
         */
        fun toCsv(descriptor: Descriptor, index: Int?): String = fillFields(CsvOutputType(index = index), descriptor, index).build()

        fun toJson(descriptor: Descriptor): String = fillFields(JsonOutputType(), descriptor).build()

        fun toBundle(descriptor: Descriptor): PersistableBundle = fillFields(BundleOutput(), descriptor).build()

    }


}
