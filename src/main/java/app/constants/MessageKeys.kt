/*
 * Creates three PersistableBundle keys and one Boolean key from Codes values through typedKey, all
 * against one private set. The legacy bundle key is ConfigKeys' own key, reused rather than made
 * anew.
 */
package app.constants

import android.os.PersistableBundle
import app.codec.BundleKey

/**
 * Keys of the bundles a message carries beside its header and data.
 */
object MessageKeys {

    /**
     * What the connection reads of a message: the remote's state (its SDK info, with its
     * capabilities inside), its send and receive times, and the legacy bundle (the top-level key
     * of ConfigKeys.BundleKeys) with its mapping flags.
     */
    object CodecConstants {
        private val KEY_SET: MutableSet<String?> = HashSet<String?>()

        val STATE_KEY: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.stateKey.toString(), KEY_SET, PersistableBundle::class.java)

        val CAPABILITIES_KEY: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.capabilitiesKey.toString(), KEY_SET, PersistableBundle::class.java)

        val TIME_KEY: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.timeKey.toString(), KEY_SET, PersistableBundle::class.java)

        val LEGACY_BUNDLE: BundleKey<PersistableBundle?> = ConfigKeys.BundleKeys.KEY_LEGACY_BUNDLE

        object Current2LegacyMapping {
            /**
             * CLIENT is made against the outer object's KEY_SET, so it joins the same set as the
             * three bundle keys.
             */
            val CLIENT: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.legacyClient.toString(), KEY_SET, Boolean::class.java)
        }
    }
}
