/*
 * Finds the remote service for a client. connect builds a RemoteIntentResolver over candidate
 * process names for the client's target, and resolves them to Service components through
 * ServiceIntentFactory. targetForPackage maps a package name back to a target. The candidate names
 * and the resolver's options both depend on Capabilities.host, which reads the debuggable flag of
 * the current client's app.
 */
package app.bundle

import android.app.Service
import android.content.pm.ApplicationInfo
import android.content.ComponentName
import app.components.LogOptions2
import app.components.ProcessName
import app.components.RemoteIntentResolver
import app.request.ClientContextAdapter
import app.request.ClientImpl
import app.request.RenbezaClientHolder
import app.timing.ObjectFormatter
import io.renbeza.client.domain.RenbezaTarget

internal class ServiceLocator(
    val basePackage: String = "io.renbeza"
) {

    /**
     * Suffixes tried for an unrestricted target, in this order, ending with a null entry.
     */
    val environments: Array<String?> = arrayOf("dev", "test", "qa", "staging", "sandbox", null)

    /**
     * The target defaults to the one in the client's integrator options. The second argument to
     * create is always true here.
     */
    fun connect(
        client: ClientImpl,
        target: RenbezaTarget = client.clientOptions.integrator.target
    ): RemoteIntentResolver<Service> =
        RemoteIntentResolver(
            LogOptions2.create(
                ClientContextAdapter(client),
                true,
                Capabilities.host(),
                *buildNames(basePackage, target)
            ),
            Service::class.java,
            ServiceIntentFactory
        )

    fun targetOf(componentName: ComponentName): RenbezaTarget =
        targetForPackage(componentName.packageName)

    /**
     * An exact match with the base package gives PRODUCTION, and a name ending ".sandbox" gives
     * SANDBOX. Anything else, including null, gives ANY; for example, "io.renbeza.sandbox" gives
     * SANDBOX.
     */
    fun targetForPackage(packageName: String?): RenbezaTarget =
        when {
            basePackage == packageName ->
                RenbezaTarget.PRODUCTION
            packageName?.endsWith(".sandbox") ?: false ->
                RenbezaTarget.SANDBOX
            else ->
                RenbezaTarget.ANY
        }

    /**
     * SANDBOX yields one name with suffix "sandbox", and PRODUCTION one with a null suffix. Any
     * other target yields all six environment entries, with "softpaysdk" put first on a debuggable
     * host for seven in all.
     */
    fun buildNames(
        packageName: String,
        target: RenbezaTarget
    ): Array<ProcessName> =
        (when (target) {
            RenbezaTarget.SANDBOX -> arrayOf<String?>("sandbox")
            RenbezaTarget.PRODUCTION -> arrayOf<String?>(null)
            else -> if (Capabilities.host()) {
                arrayOf<String?>("softpaysdk") + environments
            } else {
                environments
            }
        }).map { ProcessName(packageName, it) }.toTypedArray()

    override fun toString(): String =
        ObjectFormatter.format(this)

}

/**
 * Whether this app runs as a development host of the SDK: a debuggable build of the current
 * client's app, which logs the service lookup verbosely and also looks for the SDK's development
 * package.
 */
private object Capabilities {
    /**
     * False when there is no current client, no application, or the debuggable flag is unset.
     */
    fun host(): Boolean =
        RenbezaClientHolder.currentClient?.clientOptions?.application?.applicationInfo
            ?.let { it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false
}
