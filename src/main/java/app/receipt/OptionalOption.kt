/*
 * Stateless singleton trait named optional, also typed as a StyleMarker.
 */
package app.receipt

object OptionalOption: Trait("optional", 100), StyleMarker
