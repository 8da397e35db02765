/*
 * Numeric ids that BundleAccessors turns into decimal bundle key names.
 */
package app.constants

const val VERSION = 4

val extrasKeyId = 669121636
val extraBundleKeyId = 1980891799
val recordBundleKeyId = 1681019539
val posDataKeyId = -1920013017
