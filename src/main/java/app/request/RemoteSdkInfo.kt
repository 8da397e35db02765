/*
 * Holds the remote client's SDK and app details under Tier.REMOTE, comparing versions through the
 * structured Version rather than the sdkVersion string.
 */
package app.request

import io.renbeza.client.Tier
import io.renbeza.client.domain.RenbezaTarget

/**
 * Information about the SDK and application on the remote client.
 */
class RemoteSdkInfo(
    val version: Version,
    override val sdkName: String,
    override val sdkVersion: String,
    private val sdkBuild: Int,
    override val appPackage: String,
    override val appId: String,
    override val appName: String,
    override val appVersion: String,
    val target: RenbezaTarget,
) : AbstractDescriptor(Tier.REMOTE) {

    /**
     * A build of 0 is left out, giving "X: 2.1" instead of "X: 2.1 (5)".
     */
    override val sdk: String = if (sdkBuild == 0) "$sdkName: $sdkVersion" else "$sdkName: $sdkVersion ($sdkBuild)"

    override fun sdkVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        return version >= Version(major, minor, patch)
    }

}
