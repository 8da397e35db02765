/*
 * Singleton italic style trait; its order of 401 puts it right after BoldStyle under compareTo.
 */
package app.receipt

object ItalicStyle : StyleTrait(ITALIC, 401), StyleMarker
