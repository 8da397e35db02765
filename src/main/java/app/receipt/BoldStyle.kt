/*
 * Singleton bold style trait; its order of 400 puts it just before ItalicStyle under compareTo.
 */
package app.receipt

object BoldStyle : StyleTrait(BOLD, 400), StyleMarker
