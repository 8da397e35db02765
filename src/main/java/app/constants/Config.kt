/*
 * Defines three PersistableBundle keys, each built by typedKey from a Codes value's string form.
 * Accessor functions hand out those same instances, and sections exposes the Sections object
 * itself.
 */
package app.constants

import android.os.PersistableBundle
import app.codec.BundleKey

/**
 * The sections of the key registries: each is named by the bundle key its names travel under
 * (ConfigKeys.ModuleConfig.namesFor).
 */
object Config {

    val sections = Sections

    object Sections {
        /**
         * All three section keys are made against this one set.
         */
        private val KEY_SET: MutableSet<String?> = HashSet<String?>()

        private val BUNDLE_KEYS: BundleKey<PersistableBundle> =
            typedKey(Codes.bundleKeysSection.toString(), KEY_SET, PersistableBundle::class.java)

        private val SETTING_KEYS: BundleKey<PersistableBundle> =
            typedKey(Codes.settingKeysSection.toString(), KEY_SET, PersistableBundle::class.java)

        private val LEVEL_KEYS: BundleKey<PersistableBundle> =
            typedKey(Codes.levelKeysSection.toString(), KEY_SET, PersistableBundle::class.java)

        fun bundleKeysSection(): BundleKey<PersistableBundle> = BUNDLE_KEYS

        fun settingKeysSection(): BundleKey<PersistableBundle> = SETTING_KEYS

        fun levelKeysSection(): BundleKey<PersistableBundle> = LEVEL_KEYS
    }
}
