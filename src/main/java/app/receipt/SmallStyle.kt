/*
 * Singleton small-size style trait. Its order of 420 ties with LargeStyle under compareTo.
 */
package app.receipt

object SmallStyle : StyleTrait(SMALL, 420), StyleMarker
