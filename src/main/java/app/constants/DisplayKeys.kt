/*
 * Re-exports fourteen DetailKeys entries under display names without creating any key, so each
 * name is the registry key object itself. Eleven of them match a BundleKeys.Data.Store name; the
 * int, query and second flag keys have no Store counterpart.
 */
package app.constants

import app.codec.BundleKey
import app.constants.ConfigKeys.SettingKeys.DetailKeys

/**
 * The keys a store and its settings travel under in a config request's data; they are DetailKeys,
 * the same keys the store is read back with (BundleKeys.Data.Store).
 */
object DisplayKeys {
    val KEY_DISPLAY_DEFAULT: BundleKey<String?> = DetailKeys.KEY_DETAIL_DEFAULT

    val KEY_DISPLAY_A: BundleKey<String?> = DetailKeys.KEY_DETAIL_A

    val KEY_DISPLAY_B: BundleKey<String?> = DetailKeys.KEY_DETAIL_B

    val KEY_DISPLAY_C: BundleKey<String?> = DetailKeys.KEY_DETAIL_C

    val KEY_DISPLAY_D: BundleKey<String?> = DetailKeys.KEY_DETAIL_D

    val KEY_DISPLAY_E: BundleKey<String?> = DetailKeys.KEY_DETAIL_E

    val KEY_DISPLAY_F: BundleKey<String?> = DetailKeys.KEY_DETAIL_F

    val KEY_DISPLAY_G: BundleKey<String?> = DetailKeys.KEY_DETAIL_G

    val KEY_DISPLAY_H: BundleKey<String?> = DetailKeys.KEY_DETAIL_H

    val KEY_DISPLAY_FLAG: BundleKey<Boolean?> = DetailKeys.KEY_DETAIL_FLAG

    val KEY_DISPLAY_INT: BundleKey<Int?> = DetailKeys.KEY_DETAIL_INT

    /**
     * This is KEY_DETAIL_I, the key Store.TIME_ZONE reads, under a different name.
     */
    val KEY_DISPLAY_TEXT_A: BundleKey<String?> = DetailKeys.KEY_DETAIL_I

    val KEY_DISPLAY_QUERY: BundleKey<String?> = DetailKeys.KEY_DETAIL_J

    val KEY_DISPLAY_FLAG_B: BundleKey<Boolean?> = DetailKeys.KEY_DETAIL_FLAG_B
}
