/*
 * Resolves, for each configured remote process name, one concrete intent that the target component
 * controller can deliver. resolveAll walks the normalized name set and calls resolveIntent, which
 * gets a prototype intent from the factory, pins it to the remote package unless the name is the
 * wildcard, queries matching components, and keeps the first match outside the app's own package
 * when the options are external. An empty overall result is logged with a warning when package
 * visibility is restricted.
 */
package app.components

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import app.timing.Options
import app.timing.ObjectFormatter
import app.timing.getPackageName2
import java.util.Collections
import java.util.LinkedList

class RemoteIntentResolver<T>(
	val options: LogOptions2,
	type: Class<T>? = null,
	private val factory: ProtoIntentFactory<T>,
) {

	/**
	 * When no type is given, Service::class.java is used through an unchecked cast.
	 */
	val target: ComponentController<T> = ComponentController.get(
		options,
		type ?: Service::class.java as Class<T>
	)

	/**
	 * Normalized once: no names gives just WILDCARD, and any set holding WILDCARD collapses to it,
	 * so {a, *} becomes {*}.
	 */
	private val remoteNames: Set<ProcessName> =
		Collections.unmodifiableSet(options.remoteNames.let { names ->
			val set = names?.toMutableSet() ?: LinkedHashSet(1, 1f)
			when {
				set.isEmpty() -> set.add(WILDCARD)
				set.contains(WILDCARD) -> {
					set.clear()
					set.add(WILDCARD)
				}
			}
			set
		})

	constructor(
		options: Options,
		verbose: Boolean = false,
		type: Class<T>? = null,
		factory: ProtoIntentFactory<T>,
		vararg remoteNames: ProcessName,
	):
		this(LogOptions2.create(options, false, verbose, *remoteNames), type, factory)

	fun resolveIntent(remoteName: ProcessName, arg: T?): Intent? {
		val log = options.log
		var component: ComponentName?
		var proto: Intent?
		val wildcard = WILDCARD == remoteName
		try {
			// The factory only receives a specific remote name for external options; a wildcard or
			// internal lookup gets null.
			val condTarget = if (options.isExternal && !wildcard) remoteName else null
			proto = factory.newProtoIntent(options, condTarget, arg)
			if (proto == null) {
				log.log(WARN, "__e94e26cc5f25b68e53c6e605bef871f6c58bce2d7a0e19f919a6de83db41f6622eaa65dba00887939ae845def898106b__%s__1c004d06630578e7349964ccccdcfdba__%s", target, this)
				return null
			}
			component = proto.component
		}
		catch (x: Exception) {
			log.log(ERROR, x, "__fdaf5ef08a75f03cb116fd981106e5537839179eea9eed3ff659d4aa713c6266__%s__1c004d06630578e7349964ccccdcfdba__%s", target, this)
			return null
		}
		// A specific name pins the query to that package, replacing only the package part of an
		// explicit component and keeping its class name.
		if (!wildcard) {
			if (component == null)
				proto.`package` = remoteName.name
			else
				proto.component = ComponentName(remoteName.name, component.className)
		}
		val appPackageName = options.getPackageName2()
		val intents = LinkedList<Intent>()
		for (info in target.queryIntents(proto, 0)) {
			val packageName = target.toComponentInfo(info).packageName
			// External lookups skip components in this app's own package.
			if (options.isExternal && appPackageName == packageName) {
				continue
			}
			// Each match gets its own copy of the prototype, bound to that component's package.
			intents.add(Intent(proto).setPackage(packageName))
		}
		if (intents.isEmpty()) {
			val verbose = options.isVerbose
			if (verbose && log.isEnabled(VERBOSE)) {
				if (wildcard)
					log.log(VERBOSE, "__fdc65b39d5651b5dae0506f7150b64c1__%s__1c004d06630578e7349964ccccdcfdba__%s", target, this)
				else
					log.log(VERBOSE, "__fdc65b39d5651b5dae0506f7150b64c1__%s__1c004d06630578e7349964ccccdcfdba__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", target, remoteName, this)
			}
			return null
		}
		else {
			// When several packages match, the first one returned by the query is used; the others
			// only appear in the log.
			val first = intents.first
			val verbose = options.isVerbose
			if (verbose && log.isEnabled(INFO)) {
				if (intents.size == 1) log.log(INFO, "__e40cf8774c6f29d48c93e971af183d81__%s__1c004d06630578e7349964ccccdcfdba__%s", target, first.`package`)
				else log.log(INFO, "__c6952ede5b67015ad315023c5417ea21__%s__23697c8aa39bb3a5436527dc4e24028f0f0137ea41c3671cf17369ea9e788f79__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s", target, first.`package`, intents)
			}
			return first
		}
	}

	fun resolveAll(arg: T? = null): LinkedList<Intent> {
		val remote = LinkedList<Intent>()
		for (remoteName in remoteNames) {
			val intent = resolveIntent(remoteName, arg)
			if (intent != null) remote.add(intent)
		}
		// A warning is logged only when no name resolved and needsQueryAllPackages is true.
		if (remote.isEmpty() && needsQueryAllPackages()) // Android API 30+
			options.log.log(WARN, "__fdc65b39d5651b5dae0506f7150b64c1__%s__c163d07409a7859b2f8ebfebe14d60c9347add1a0384be7bfb4bd93d973dea1449d3c49f9a4eb2d6c34fa7696fe82d22__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
				target, if (options.isVerbose) remoteNames else "[${remoteNames.size}]", this)
		return remote
	}

	fun needsQueryAllPackages(): Boolean {
		val application = options.application2
		// Build.VERSION_CODES.Q is API 29, so this is true for target SDK 30 and above without the
		// QUERY_ALL_PACKAGES permission.
		return application.applicationInfo.targetSdkVersion > Build.VERSION_CODES.Q
					 && application.checkSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
	}

	/**
	 * Calls needsQueryAllPackages anew on each call, so the text follows the current permission
	 * state.
	 */
	override fun toString(): String =
		ObjectFormatter.describe(this, arrayOf(options, target, needsQueryAllPackages()))

	companion object {
		@JvmStatic
		fun noop() {
			// Does nothing
		}
	}
}
