/*
 * Constant tag names; TaggedLogger writes its log and err output under APP_TAG.
 */
package app.logging

object LogTags {
    const val APP_TAG: String = "app"

    const val LIBRARY_TAG: String = "renbeza"
}
