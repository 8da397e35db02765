package app.constants

import app.codec.BundleKey

/**
 * Integer ids become their decimal string, e.g. 669121636 becomes "669121636".
 */
fun stringKey(key: Int, set: MutableSet<String?>?) : BundleKey<String?>
  = typedKey(key.toString(), set, String::class.java)
fun <T> typedKetKet(key: Int, set: MutableSet<String?>?, type: Class<out T>) : BundleKey<T>
  = typedKey(key.toString(), set, type)
// Throws when the key was already registered in the given set.
@Suppress("UNCHECKED_CAST")
fun <T> typedKey(key: String, set: MutableSet<String?>?, type: Class<out T>): BundleKey<T>
  = key.apply { check(set?.add(key) != false) { "$key != $set"} }
        .let { TypedKey(it, type as Class<T>) }
