/*
 * Singleton StyleTrait named merge, also typed as a StyleMarker.
 */
package app.receipt

object MergeOption: StyleTrait("merge", 150), StyleMarker
