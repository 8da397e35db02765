/*
 * Wraps a PersistableBundle of values that travel in intents under one prefix key, either nested
 * as a bundle at that key or as top-level extras whose names start with the prefix. The Factory
 * reads an Intent, bundle or Map, runs extract to merge both forms into one unprefixed bundle, and
 * wraps it, giving null when nothing was found. filter renames keys by mode, and putValue converts
 * arbitrary values into the types a PersistableBundle can hold, recursing into collections, maps
 * and bundles. attachTo writes the bundle back as one nested extra under the prefix.
 */
package app.components

import android.content.Intent
import android.os.BaseBundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.VERBOSE
import android.util.Log.WARN
import app.log.Logger3
import app.log2.vnf
import app.log2.vthf
import app.log2.logf
import app.timing.ObjectFormatter
import java.util.Objects

class PrefixedBundle private constructor(
	val prefix: String,
	private val bundle: PersistableBundle,
) {
	override fun toString(): String =
		ObjectFormatter.describe(this, arrayOf(prefix, bundle.size()))
	
	override fun equals(other: Any?): Boolean {
		if (other !is PrefixedBundle) return false
		if (this === other) return true
		return prefix == other.prefix && bundle == other.bundle
	}
	
	override fun hashCode(): Int =
		Objects.hash(prefix, bundle)
	
	/**
	 * Each value goes through putValue into a fresh bundle, so nested bundles in the result are
	 * new objects; keys are copied unchanged.
	 */
	fun toBundle(log: Logger3?): PersistableBundle {
		bundle.deepCopy()
		val copy = PersistableBundle()
		for (key in bundle.keySet())
			Factory.putValue(log, prefix, key, bundle.get(key), copy)
		return copy
	}
	
	/**
	 * intents must be an Intent or an Iterable of Intents; any other type fails the cast below,
	 * and elements of the Iterable that are not Intents fail as well.
	 */
	fun <T : Any?> attachTo(intents: T): T {
		if (intents is Iterable<*>) {
			for (intent in intents as Iterable<Intent>)
				intent.putExtra(prefix, bundle)
		}
		else {
			(intents as Intent).putExtra(prefix, bundle)
		}
		return intents
	}
	
	fun size(): Int = bundle.size()
	
	companion object Factory {
		// Key filters for [filter]
		const val KEEP_ALL = 0
		// Strips the prefix from keys that have it and keeps all other keys unchanged.
		const val UNPREFIX = 1
		// Adds the prefix to keys that lack it.
		const val PREFIX = 2
		// Keeps only keys with the prefix, stripped: with prefix "p." the key "p.id" becomes "id".
		const val EXTRACT_PREFIXED = 3
		// Puts nothing into the result and removes the prefixed keys from the source bundle.
		const val COLLECT_PREFIXED = 4
		
		fun read(log: Logger3?, prefix: String, intentOrExtras: Any?): PrefixedBundle? =
			readSupported(log, prefix, intentOrExtras, true)
		
		// When supported is false, extract never builds a bundle, so the result is null after only
		// the removal pass over the intent extras.
		fun readSupported(
			log: Logger3?,
			prefix: String,
			intentOrExtras: Any?,
			supported: Boolean,
		): PrefixedBundle? {
			val bundle: PersistableBundle? = when (intentOrExtras) {
				is Intent -> {
					val intent = intentOrExtras
					val bundle = intent.getParcelableExtra<Parcelable?>(prefix) as? BaseBundle
					extract(log, prefix, intent, bundle, supported)
				}
				is BaseBundle -> extract(log, prefix, null, intentOrExtras, supported)
				is Map<*, *> -> {
					// A Map is first nested under the prefix key as a bundle, then read back and
					// unprefixed just like a nested extra.
					val map: PersistableBundle = putValue(
						log,
						prefix,
						prefix,
						intentOrExtras,
						PersistableBundle()
					)
					extract(
						log, prefix, null,
						map.getPersistableBundle(prefix),
						supported
					)
				}
				else -> {
					if (intentOrExtras != null)
						log.vnf(WARN, "__3f40e1f7ec5173519f162cf0a7f834f1a851666834310231d2234c114a1de8a2__%s", intentOrExtras)
					null
				}
			}
			return wrap(log, prefix, bundle)
		}
		
		private fun wrap(
			log: Logger3?,
			prefix: String,
			bundle: PersistableBundle?,
		): PrefixedBundle? {
			if (bundle != null) {
				try {
					// Empty bundles log at VERBOSE and non-empty ones at DEBUG.
					val level = if (bundle.size() == 0) VERBOSE else DEBUG
					val prefixed = PrefixedBundle(prefix, bundle)
					log.vnf(level, "__92e074f6eae5d7aa2278d7f7faab035e__%s", prefixed)
					return prefixed
				}
				catch (x: Throwable) {
					log.vthf(ERROR, x, "__541e7eeea1132c1b1ec0ffb5a2f729136b2af4cd0f00ea5499a9e66b2c75107c__%s", bundle)
				}
			}
			return null
		}
		
		fun fromIntent(
			log: Logger3?,
			prefix: String,
			intent: Intent?,
			extras: BaseBundle?,
		): PrefixedBundle? = wrap(log, prefix, extract(log, prefix, intent, extras, true))
		
		// The nested bundle is unprefixed first; prefixed top-level extras are then written over
		// it, so on a clash the top-level value wins.
		private fun extract(
			log: Logger3?,
			prefix: String,
			intent: Intent?,
			intentExtras: BaseBundle?,
			supported: Boolean,
		): PersistableBundle? {
			var pb: PersistableBundle? = null
			if (supported) {
				try {
					pb = filter(log, prefix, intentExtras, UNPREFIX)
				}
				catch (x: Throwable) {
					log.vthf(ERROR, x, "__1db6b3bf8bec65435b17c13a3e69945c86d6ae3ad87b4a7f152cbd7e59a5636bca6049e898aa1f91b293a4447d45c858__%s", intentExtras)
				}
			}
			if (intent != null) {
				try {
					val intentEx = intent.extras
					if (intentEx != null) {
						if (supported) {
							// The nested bundle's own key equals the prefix, so EXTRACT_PREFIXED
							// would otherwise copy it again under the empty key "".
							intentEx.remove(prefix) // remove duplicated bundle
							val prefixed = filter(log, prefix, intentEx, EXTRACT_PREFIXED)
							if (pb != null) {
								for (key in prefixed.keySet())
									putValue(log, prefix, key, prefixed.get(key), pb)
							}
							else {
								pb = prefixed
							}
						}
						else filter(log, prefix, intentEx, COLLECT_PREFIXED)
					}
				}
				catch (x: Throwable) {
					log.vthf(ERROR, x, "__b16c476013b2e8bbe561d3cd666dd029dea27a7fc1329f08321fd37b79a84fa99fcf07f105f0ce2bc0662187728ceb6e__%s", intent)
				}
			}
			// An empty merge becomes null, so callers never wrap an empty bundle from this path.
			return if (pb != null && pb.size() != 0) pb else null
		}
		
		// A null source gives an empty bundle, and an unknown mode skips every key and also gives
		// an empty bundle.
		fun filter(
			log: Logger3?,
			prefix: String,
			extras: BaseBundle?,
			filter: Int,
		): PersistableBundle {
			var prefixed: ArrayList<String>? = null
			val set = extras?.keySet() ?: emptySet()
			val pb = PersistableBundle(set.size)
			for (name in set) {
				var key = name
				val value = when (filter) {
					KEEP_ALL -> extras!!.get(name)
					UNPREFIX -> {
						if (key.startsWith(prefix)) key = key.substring(prefix.length)
						extras!!.get(name)
					}
					PREFIX -> {
						if (!key.startsWith(prefix)) key = "$prefix$key"
						extras!!.get(name)
					}
					COLLECT_PREFIXED -> {
						if (key.startsWith(prefix)) {
							if (prefixed == null) prefixed = ArrayList(set.size)
							prefixed.add(key)
						}
						continue
					}
					EXTRACT_PREFIXED -> {
						if (key.startsWith(prefix)) {
							key = key.substring(prefix.length)
							extras!!.get(name)
						}
						else continue
					}
					else -> continue
				}
				putValue(log, prefix, key, value, pb)
			}
			if (prefixed != null)
				// Keys are removed only after the loop, because set is the source bundle's live
				// key set and must not change while it is iterated.
				for (key in prefixed) extras!!.remove(key)
			return pb
		}
		
		fun putValue(
			log: Logger3?,
			prefix: String,
			key: String,
			value: Any?,
			pb: PersistableBundle,
		): PersistableBundle {
			// A null value writes nothing, so an existing entry under key stays as it was.
			if (value != null) when (value) {
				is CharSequence -> {
					val string = value.toString()
					// Empty strings are dropped instead of stored.
					if (string.isNotEmpty()) pb.putString(key, string)
				}
				is Int ->
					pb.putInt(key, value)
				is Long ->
					pb.putLong(key, value)
				is Double ->
					pb.putDouble(key, value)
				is Boolean ->
					pb.putBoolean(key, value)
				is Enum<*> ->
					pb.putString(key, value.toString())
				is Array<*> -> {
					// Only arrays whose element type is exactly String are stored; other object
					// arrays are logged and skipped.
					if (value.javaClass.componentType?.equals(String::class.java) == true) {
						@Suppress("UNCHECKED_CAST")
						pb.putStringArray(key, value as Array<String?>)
					}
					else log?.logf(WARN, "__189fec684195028b1620861b497c66218cf552d4b2ad684cf2910375ee3dcd0d13b5e89289fa5f22df3265654a057cac__%s__1c6120245b109a05178ecaaf41866283__%s__fc1fb81e46441bd713d7002b9b3f261a__%s",
						key, value, pb)
				}
				is ByteArray ->
					pb.putIntArray(key, IntArray(value.size) { value[it].toInt() })
				is CharArray ->
					pb.putIntArray(key, IntArray(value.size) { value[it].code })
				is ShortArray ->
					pb.putIntArray(key, IntArray(value.size) { value[it].toInt() })
				is IntArray ->
					pb.putIntArray(key, value)
				is LongArray ->
					pb.putLongArray(key, value)
				is DoubleArray ->
					pb.putDoubleArray(key, value)
				is BooleanArray ->
					pb.putBooleanArray(key, value)
				is Collection<*> -> {
					// Elements are keyed by index with a dash, and null elements are skipped
					// without renumbering: [a, null, c] gives keys "0-" and "2-".
					val cpb = PersistableBundle()
					value.forEachIndexed { index, element ->
						if (element != null)
							Factory.putValue(log, prefix, "$index-", element, cpb)
					}
					pb.putPersistableBundle(key, cpb)
				}
				is Map<*, *> -> {
					// Keys are stored by toString, and entries with a null key or value are
					// dropped.
					val cpb = PersistableBundle()
					for (e in value.entries) {
						val k = e.key
						val v = e.value
						if (k != null && v != null)
							putValue(log, prefix, k.toString(), v, cpb)
					}
					pb.putPersistableBundle(key, cpb)
				}
				is PersistableBundle -> {
					// This branch must stay before BaseBundle, since a PersistableBundle is also a
					// BaseBundle.
					pb.putPersistableBundle(key, PersistableBundle(value))
				}
				is BaseBundle -> {
					pb.putPersistableBundle(key, filter(log, prefix, value, KEEP_ALL))
				}
				else ->
					log?.logf(WARN, "__189fec684195028b1620861b497c66218cf552d4b2ad684cf2910375ee3dcd0d13b5e89289fa5f22df3265654a057cac__%s__1c6120245b109a05178ecaaf41866283__%s__fc1fb81e46441bd713d7002b9b3f261a__%s",
						key, value, pb)
			}
			return pb
		}
		
		// Converts without logging and with an empty prefix.
		fun put(key: String, value: Any?, pb: PersistableBundle) {
			putValue(null, "", key, value, pb)
		}
	}
}
