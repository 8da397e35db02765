/*
 * Singleton large-size style trait. Its order of 420 ties with SmallStyle under compareTo.
 */
package app.receipt

object LargeStyle : StyleTrait(LARGE, 420), StyleMarker
