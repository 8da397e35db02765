/*
 * Bundle key pairing a name with a value class; toString returns the name.
 */
package app.constants

import app.codec.BundleKey

data class TypedKey<T> (
  val keyName: String,
  val keyType: Class<T>) : BundleKey<T> {
  override val key: String
    get() = keyName
  override val type: Class<T>
    get() = keyType

  override fun toString() : String
    = keyName
}
