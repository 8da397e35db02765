package app.constants

import android.os.PersistableBundle
import app.codec.BundleCollection
import app.codec.BundleKey
import app.codec.ProtocolMessage
import app.codec.value
import app.constants.ConfigKeys
import app.config.DefaultKeys

interface BundleAccessors : ProtocolMessage {
  companion object BundleKeys : BundleCollection {
    const val DEFAULT_VERSION : Int = 1

    /**
     * A null set skips the duplicate-key check, so these four keys are not checked against each
     * other.
     */
    val extrasKey: BundleKey<PersistableBundle> = typedKetKet(extrasKeyId, null, PersistableBundle::class.java)
    val extraBundleKey: BundleKey<PersistableBundle> = typedKetKet(extraBundleKeyId, null, PersistableBundle::class.java)
    val recordBundleKey: BundleKey<PersistableBundle> = typedKetKet(recordBundleKeyId, null, PersistableBundle::class.java)
    val posDataKey: BundleKey<PersistableBundle> = typedKetKet(posDataKeyId, null, PersistableBundle::class.java)

    override val format : Int = DEFAULT_VERSION

    override val defaultKey: BundleKey<PersistableBundle> = extrasKey

    /**
     * extrasKey appears through defaultKey, so the set holds four distinct keys.
     */
    override val bundles: Set<BundleKey<PersistableBundle>> = setOf(defaultKey, extraBundleKey, recordBundleKey, posDataKey)

    /**
     * Falls back to defaultValue when the message is not a BundleAccessors, has no extra bundle,
     * or lacks the key.
     */
    fun <T> ProtocolMessage.getExtra(defaultValue: T? = null, key: BundleKey<T> = DefaultKeys.KEY): T? =
      (this as? BundleAccessors)?.extraBundle?.value(key) ?: defaultValue

    override fun toString(): String =
        format.toString()
  }

  /**
   * True only when a record bundle exists and holds at least one entry; an empty one counts as no
   * error.
   */
  override val error: Boolean
    get() {
      val bundle = recordBundle
      return bundle != null && bundle.size() > 0
    }

  override val posData: PersistableBundle?
    get() = BundleKeys.posDataKey.value()

  override val sender: String?
    get() =
      BundleKeys.extrasKey.valueWith(ConfigKeys.BUNDLE)?.let {
        try {
          checkState()
          (it as PersistableBundle).value(ConfigKeys.BundleKeys.KEY_SDK_VERSION)
        } catch (e: Exception) {
          null
        }
      }

  val extraBundle: PersistableBundle?
    get() = BundleKeys.extraBundleKey.value()

  /**
   * Never null; a missing extras bundle reads as PersistableBundle.EMPTY.
   */
  override val extras: PersistableBundle
    get() = BundleKeys.extrasKey.value() ?: PersistableBundle.EMPTY

  val recordBundle: PersistableBundle?
    get() = BundleKeys.recordBundleKey.value()
}
