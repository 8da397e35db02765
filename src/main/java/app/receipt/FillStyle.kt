/*
 * Singleton fill style trait. Its order of 600 equals UnderlineTrait's, so compareTo ranks them as
 * equal.
 */
package app.receipt

object FillStyle : StyleTrait(FILL, 600), StyleMarker
