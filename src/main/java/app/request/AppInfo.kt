/*
 * Gathers facts about the host application and the device platform from the Application, its
 * package manager and the build constants, and exposes them through the descriptor members of the
 * base class at the local tier. Costly lookups such as the label, version name, installer and
 * environment are deferred to lazy properties. Version checks pick the package manager call that
 * suits the running API level.
 */
package app.request

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import io.renbeza.client.Tier

/**
 * Application info.
 */
internal class AppInfo(private val application: Application, appId: String?) : AbstractDescriptor(Tier.LOCAL) {

    private val applicationInfo = application.applicationInfo

    /**
     * A blank or null argument is stored as null, so "  " and null give the same result.
     */
    final override val appId: String? = if (appId == null || appId.isBlank()) null else appId

    override val sdkName: String = "Renbeza AppSwitch SDK"

    /**
     * With PUBLICATION, concurrent first reads may each build a Version, but only the first stored
     * value is kept and returned afterwards.
     */
    private val sdkVersionInfoLazy= lazy(LazyThreadSafetyMode.PUBLICATION) {
        Version(1, 5, "6", 1)
    }

    internal val sdkVersionInfo by sdkVersionInfoLazy

    override val sdkVersion: String by lazy(LazyThreadSafetyMode.PUBLICATION) { sdkVersionInfo.toString() }

    override val sdk: String = "$sdkName: $sdkVersion"

    override val appPackage: String = application.packageName

    private fun loadAppLabel(): String {
        val label = applicationInfo.loadLabel(application.packageManager)
        // A label that is blank after loading falls back to the non-localized label from the
        // manifest.
        return (if (label.isBlank()) applicationInfo.nonLocalizedLabel else label).toString()
    }

    private fun readVersionName(): String {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later take the flag wrapped in PackageInfoFlags; older levels use the int
            // overload below.
            val flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_GIDS.toLong())
            application.packageManager.getPackageInfo(appPackage, flags)
        } else {
            @Suppress("DEPRECATION")
            application.packageManager.getPackageInfo(appPackage, PackageManager.GET_GIDS)
        }

        // A missing or blank version name falls back to the version code as text, so code 42 gives
        // "42".
        return packageInfo.versionName?.takeUnless { it.isBlank() } ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }).toString()
    }

    /**
     * Any occurrence of the version text is stripped from the label, so label "Notes 2.1" with
     * version "2.1" gives "Notes ", keeping the trailing space.
     */
    override val appName: String by lazy(LazyThreadSafetyMode.PUBLICATION) { loadAppLabel().replace(readVersionName(), "") }

    /**
     * This mirrors appName: the label text is stripped from the version text.
     */
    override val appVersion: String by lazy(LazyThreadSafetyMode.PUBLICATION) { readVersionName().replace(loadAppLabel(), "") }

    /**
     * The requested version is compared against the fixed SDK version through Version's ordering.
     */
    override fun sdkVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean = sdkVersionInfo >= Version(major, minor, patch)

    /**
     * The SDK level, e.g. [Build.VERSION_CODES].
     */
    internal val sdkInt: Int = Build.VERSION.SDK_INT

    /**
     * `true` when [Build.VERSION.PREVIEW_SDK_INT] is 0, i.e. on a released (non-preview) SDK build.
     */
    internal val isPreviewBuild: Boolean = Build.VERSION.PREVIEW_SDK_INT == 0

    internal val kotlinVersion = KotlinVersion.CURRENT.toString()

    /**
     * Uses the default synchronized lazy mode, so the installer lookup runs at most once.
     */
    private val installerLazy = lazy {
        val source: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            application.packageManager.getInstallSourceInfo(appPackage).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            application.packageManager.getInstallerPackageName(appPackage)
        }
        // A null installer, for example after a sideload, becomes "N/A".
        source ?: "N/A"
    }

    internal val installerPackage by installerLazy

    /**
     * The target SDK version of the application.
     */
    private val targetSdk: Int = applicationInfo.targetSdkVersion

    /**
     * @return Target SDK version of the application.
     * @see [targetSdk]
     */
    internal val targetSdkVersion: Int get() = targetSdk

    /**
     * The minimum SDK version of the application, or `null` if it cannot be read (before API 24).
     */
    internal val minSdkVersion: Int? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) applicationInfo.minSdkVersion else null

    /**
     * NONE mode adds no locking, so concurrent first reads may call getAndroidId more than once.
     */
    internal val environment: String? by lazy(LazyThreadSafetyMode.NONE) { application.getAndroidId() }

    /**
     * Returns `true` unless running on API 26 or later with a [targetSdk] of at least API 23 and a
     * [minSdkVersion] that is unknown or at least API 23.
     */
    @get:SuppressLint("ObsoleteSdkInt")
    internal val isLegacyPlatform: Boolean

    init {
        // On API 26 with targetSdk 23 and minSdk 21, the minSdk check fails and the result is
        // true. On API 24 the first check fails and the result is also true.
        isLegacyPlatform = !(sdkInt >= Build.VERSION_CODES.O && targetSdk >= Build.VERSION_CODES.M && minSdkVersion.let { it == null || it >= Build.VERSION_CODES.M })
    }
}
