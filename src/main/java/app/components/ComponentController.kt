/*
 * Wraps Android's PackageManager for one component kind of this app (services, activities or
 * broadcast receivers) to switch components on or off, read their enabled and exported state, load
 * their info records and query intents. ControllerFactory picks the subclass from a component
 * class. Each subclass supplies the lookups and chooses the int-flag or flags-object
 * PackageManager overload by SDK level. Shared methods build a ComponentName from this app's
 * package and a class name, check the class against the controller's type, and turn most failures
 * into false or null.
 */
package app.components

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.content.pm.PackageManager.DONT_KILL_APP
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.pm.PackageManager.GET_RECEIVERS
import android.content.pm.PackageManager.GET_SERVICES
import android.content.pm.PackageManager.MATCH_ALL
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.TypedValue
import app.timing.Options
import app.timing.getPackageInfo2
import app.timing.getPackageManager2

/**
 * componentType is the base class every handled component must extend; requireType and
 * isComponentOfType check against it.
 */
sealed class ComponentController<T>(
    protected val options: Options,
    protected val componentType: Class<T>,
) {

    companion object ControllerFactory {
        /**
         * Chooses the controller by which base class type extends; anything else throws
         * IllegalArgumentException with the class name. The cast to C is unchecked, so asking for,
         * say, ServiceController with an Activity subclass fails with ClassCastException where the
         * result is used.
         */
        operator fun <T, C : ComponentController<T>> get(options: Options, type: Class<T>): C {
            val controller = when {
                Service::class.java.isAssignableFrom(type) -> ServiceController(options)
                Activity::class.java.isAssignableFrom(type) -> ActivityController(options)
                BroadcastReceiver::class.java.isAssignableFrom(type) -> ReceiverController(options)
                else -> throw IllegalArgumentException(type.name)
            }
            return controller as C
        }
    }

    /**
     * Pairs this app's package name with the class name after requireType checks it, so a class
     * outside componentType throws IllegalArgumentException.
     */
    fun componentFor(type: Class<out T>) = ComponentName(options.application2.packageName, requireType(type).name)

    fun isTypeOf(type: Class<*>) = componentType.isAssignableFrom(type)

    fun requireType(type: Class<*>) = type.also {
        if (!isTypeOf(it)) throw IllegalArgumentException("${it.name} !< ${componentType.name}")
    }

    /**
     * Loads the named class to test it against componentType; a class that can't be found or
     * loaded counts as false.
     */
    fun isComponentOfType(name: ComponentName) = try {
        componentType.isAssignableFrom(Class.forName(name.className))
    } catch (t: Exception) {
        false
    }

    fun requireComponent(name: ComponentName) = if (isComponentOfType(name)) {
        name
    } else {
        throw IllegalArgumentException("${name.className} !< ${componentType.name}")
    }

    fun getType() = componentType

    /**
     * Reads the current state first, so an unchanged component causes no PackageManager call and
     * no log line. DONT_KILL_APP keeps the process alive, exceptions are swallowed, and this is
     * returned for chaining.
     */
    fun setComponentEnabled(name: ComponentName, enabled: Boolean): ComponentController<T> = this.apply {
        try {
            if (isComponentEnabled(name) != enabled) {
                options.application2.packageManager.setComponentEnabledSetting(
                    name,
                    if (enabled) COMPONENT_ENABLED_STATE_ENABLED else COMPONENT_ENABLED_STATE_DISABLED,
                    DONT_KILL_APP
                )
                // Logs only when INFO is enabled, with a label chosen by enabled, this
                // controller's label and the short class name.
                options.log.also { log ->
                    if (log.isEnabled(Log.INFO)) log.log(Log.INFO,
                            "%s %s: %s",
                            if (enabled) "__dc78b5714c11c317027cb876bc26b6cb__" else "__3f284bfdeed0d93891476c90656f2c24__",
                            this@ComponentController,
                            name.shortClassName
                        )
                }
            }
        } catch (ex: Exception) {
            // ignore
        }
    }

    fun setComponentEnabledFor(type: Class<out T>, enabled: Boolean) = setComponentEnabled(componentFor(type), enabled)

    /**
     * Maps the explicit setting to true or false. For COMPONENT_ENABLED_STATE_DEFAULT it falls
     * back to the enabled flag of the matching getComponentInfos entry. A component missing from
     * that list, an unknown state, or a name rejected by requireComponent gives false.
     */
    fun isComponentEnabled(name: ComponentName) = try {
        when (options.getPackageManager2().getComponentEnabledSetting(requireComponent(name))) {
            COMPONENT_ENABLED_STATE_DISABLED -> false
            COMPONENT_ENABLED_STATE_ENABLED -> true
            COMPONENT_ENABLED_STATE_DEFAULT -> with(name.className) {
                getComponentInfos().find { it.name == this }?.enabled
            } ?: false
            else -> false
        }
    } catch (ignored: Exception) {
        false
    }

    fun isComponentEnabledFor(type: Class<out T>) = isComponentEnabled(componentFor(type))

    fun isExported(name: ComponentName) = try {
        loadComponentInfo(name).exported
    } catch (ignored: Exception) {
        false
    }

    fun isExportedFor(type: Class<out T>) = isExported(componentFor(type))

    /**
     * Returns null instead of throwing when the info can't be loaded; the cast to C is unchecked,
     * so C must match the subclass's info type, ServiceInfo or ActivityInfo.
     */
    fun <C : ComponentInfo> getComponentInfo(name: ComponentName) = try {
        loadComponentInfo(name)
    } catch (ignored: Exception) {
        null
    } as? C

    fun <C : ComponentInfo> getComponentInfoFor(type: Class<out T>) = getComponentInfo<C>(componentFor(type))

    /**
     * Each subclass lists its kind from the package info, using an empty array when that list is
     * null.
     */
    protected abstract fun getComponentInfos(): Array<out ComponentInfo>

    protected abstract fun loadComponentInfo(name: ComponentName, flags: Int = MATCH_ALL): ComponentInfo

    /**
     * Picks the ResolveInfo field for this kind: serviceInfo for services, activityInfo for
     * activities and receivers.
     */
    abstract fun toComponentInfo(info: ResolveInfo): ComponentInfo

    abstract fun queryIntents(proto: Intent, flags: Int = MATCH_ALL): List<ResolveInfo>

    // Flag wrappers for the PackageManager overloads of API 33 and later
    fun toComponentInfoFlags(flags: Int): PackageManager.ComponentInfoFlags = PackageManager.ComponentInfoFlags.of(flags.toLong())

    fun toResolveInfoFlags(flags: Int): PackageManager.ResolveInfoFlags = PackageManager.ResolveInfoFlags.of(flags.toLong())

    /**
     * Resolves attr in theme, following references, and compares the coerced text with "true"
     * ignoring case; a boolean attribute set to true coerces to "true" and returns true. A null
     * theme or an attribute the theme doesn't define returns def.
     */
    fun isAttributeTrue(theme: Resources.Theme?, attr: Int, def: Boolean): Boolean {
        if (theme != null) {
            val value = TypedValue()
            if (theme.resolveAttribute(attr, value, true)) {
                return "true".equals(value.coerceToString().toString(), ignoreCase = true)
            }
        }
        return def
    }

    /**
     * Gives a fixed label per controller kind, used by the log line in setComponentEnabled;
     * ReceiverController takes the else branch.
     */
    override fun toString() = when (this) {
        is ServiceController -> "__2ecf5cd0fff1e4a991429a541fc63931__"
        is ActivityController -> "__2f20e244495972534d7bcc7b9956cd3f__"
        else -> "__f380ecc672f3b97de36b8992979d2b03__"
    }

    class ServiceController(options: Options) : ComponentController<Service>(options, Service::class.java) {
        override fun getComponentInfos(): Array<ServiceInfo> = options.getPackageInfo2(GET_SERVICES).services ?: emptyArray()
        /**
         * Below API 33 (TIRAMISU) the int-flag overload is used, and from 33 on the
         * ComponentInfoFlags one; queryIntents and the other controllers follow the same split.
         */
        override fun loadComponentInfo(name: ComponentName, flags: Int): ServiceInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().getServiceInfo(name, flags)
        } else {
            options.getPackageManager2().getServiceInfo(name, toComponentInfoFlags(flags))
        }
        override fun toComponentInfo(info: ResolveInfo): ServiceInfo = info.serviceInfo
        override fun queryIntents(proto: Intent, flags: Int): List<ResolveInfo> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().queryIntentServices(proto, flags)
        } else {
            options.getPackageManager2().queryIntentServices(proto, toResolveInfoFlags(flags))
        }
    }

    class ActivityController(options: Options) : ComponentController<Activity>(options, Activity::class.java) {
        override fun getComponentInfos(): Array<ActivityInfo> = options.getPackageInfo2(GET_ACTIVITIES).activities ?: emptyArray()
        override fun loadComponentInfo(name: ComponentName, flags: Int): ActivityInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().getActivityInfo(name, flags)
        } else {
            options.getPackageManager2().getActivityInfo(name, toComponentInfoFlags(flags))
        }
        override fun toComponentInfo(info: ResolveInfo): ActivityInfo = info.activityInfo
        override fun queryIntents(proto: Intent, flags: Int): List<ResolveInfo> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().queryIntentActivities(proto, flags)
        } else {
            options.getPackageManager2().queryIntentActivities(proto, toResolveInfoFlags(flags))
        }

        /**
         * Reports whether the activity shows no window. It is true if the info can't be loaded or
         * the theme is Theme_NoDisplay; otherwise it reads the theme's windowNoDisplay attribute,
         * giving false when that check throws.
         */
        fun isNoDisplay(name: ComponentName): Boolean {
            val activityInfo = try {
                loadComponentInfo(name)
            } catch (ignored: Exception) {
                return true
            }
            val applicationContext = options.application2
            return if (activityInfo.theme == android.R.style.Theme_NoDisplay) {
                true
            } else try {
                // A fresh package context for this app takes the activity's theme without changing
                // the application context's own theme.
                val themedContext = applicationContext.createPackageContext(applicationContext.packageName, 0)
                themedContext.setTheme(activityInfo.theme)
                isAttributeTrue(themedContext.theme, android.R.attr.windowNoDisplay, false)
            } catch (ignored: Exception) {
                false
            }
        }

        fun isNoDisplayFor(type: Class<out Activity>) = isNoDisplay(componentFor(type))

    }

    class ReceiverController(options: Options) : ComponentController<BroadcastReceiver>(options, BroadcastReceiver::class.java) {
        /**
         * Receivers are described by ActivityInfo records, both in the package info and in
         * ResolveInfo.activityInfo.
         */
        override fun getComponentInfos(): Array<ActivityInfo> = options.getPackageInfo2(GET_RECEIVERS).receivers ?: emptyArray()
        override fun loadComponentInfo(name: ComponentName, flags: Int): ActivityInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().getReceiverInfo(name, flags)
        } else {
            options.getPackageManager2().getReceiverInfo(name, toComponentInfoFlags(flags))
        }
        override fun toComponentInfo(info: ResolveInfo): ActivityInfo = info.activityInfo
        override fun queryIntents(proto: Intent, flags: Int): List<ResolveInfo> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            options.getPackageManager2().queryBroadcastReceivers(proto, flags)
        } else {
            options.getPackageManager2().queryBroadcastReceivers(proto, toResolveInfoFlags(flags))
        }
    }

}
