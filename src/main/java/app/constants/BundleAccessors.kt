/*
 * Typed accessors over a ProtocolMessage's PersistableBundles. The companion builds four bundle
 * keys from the numeric ids in IdHashes, names the extras key as primary, and lists all four in
 * bundles(). The getters read those keys through getData and getTyped. Missing extras and POS data
 * read as PersistableBundle.EMPTY, while the extra and record bundles stay nullable. error and
 * sender derive their values from the record bundle and from a validated extras bundle.
 */
package app.constants

import android.os.PersistableBundle
import app.codec.BundleCollection
import app.codec.BundleKey
import app.codec.ProtocolMessage
import app.codec.getValue
import app.constants.ConfigKeys

interface BundleAccessors : ProtocolMessage {
  companion object BundleKeys : BundleCollection {
    const val DEFAULT_VERSION : Int = 1

    /**
     * A null set means no duplicate-name check; each key's name is its id in decimal, so extrasKey
     * is named "669121636".
     */
    val extrasKey: BundleKey<PersistableBundle> = typedKetKet(extrasKeyId, null, PersistableBundle::class.java)
    val extraBundleKey: BundleKey<PersistableBundle> = typedKetKet(extraBundleKeyId, null, PersistableBundle::class.java)
    val recordBundleKey: BundleKey<PersistableBundle> = typedKetKet(recordBundleKeyId, null, PersistableBundle::class.java)
    val posDataKey: BundleKey<PersistableBundle> = typedKetKet(posDataKeyId, null, PersistableBundle::class.java)

    /**
     * Reports DEFAULT_VERSION, so toString below yields "1".
     */
    override val format : Int = DEFAULT_VERSION

    override val primary: BundleKey<PersistableBundle> = extrasKey

    /**
     * extrasKey appears through primary, so the set holds four distinct keys.
     */
    override fun bundles(): Set<BundleKey<PersistableBundle>> = setOf(primary, extraBundleKey, recordBundleKey, posDataKey)

    /**
     * Falls back to defaultValue when the receiver is not a BundleAccessors, has no extra bundle,
     * or getValue finds nothing; because defaultValue comes first, a caller passing only a key
     * must name it (key = k).
     */
    fun <T> ProtocolMessage.getExtra(defaultValue: T? = null, key: BundleKey<T>): T? =
      (this as? BundleAccessors)?.extraBundle?.getValue(key) ?: defaultValue

    override fun toString(): String =
        format.toString()
  }

  /**
   * True only when a record bundle exists and holds at least one entry; a missing or empty record
   * bundle means no error.
   */
  override val error: Boolean
    get() {
      val bundle = recordBundle
      return bundle != null && bundle.size() > 0
    }

  /**
   * Never null; a missing POS data bundle reads as PersistableBundle.EMPTY.
   */
  override val posData: PersistableBundle
    get() = getData(BundleKeys.posDataKey) ?: PersistableBundle.EMPTY

  /**
   * The SDK version the sender states in its extras; empty when it states none or the message is
   * not valid.
   */
  override val sender: String
    get() =
      getTyped(BundleKeys.extrasKey, ConfigKeys.BUNDLE)?.let {
        // check throws IllegalStateException on an invalid message, and this catch turns that, or
        // any failure of getValue, into null, which the elvis below maps to "".
        try {
          check(isValid())
          it.getValue(ConfigKeys.BundleKeys.KEY_SDK_VERSION)
        } catch (e: Exception) {
          null
        }
      } ?: ""

  /**
   * Nullable, unlike extras, so getExtra can tell an absent bundle from an empty one.
   */
  val extraBundle: PersistableBundle?
    get() = getData(BundleKeys.extraBundleKey)

  override val extras: PersistableBundle
    get() = getData(BundleKeys.extrasKey) ?: PersistableBundle.EMPTY

  /**
   * Feeds error above; null when the message carries no record bundle.
   */
  val recordBundle: PersistableBundle?
    get() = getData(BundleKeys.recordBundleKey)
}
