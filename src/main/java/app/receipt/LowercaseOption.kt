/*
 * Stateless singleton trait named lowercase, also typed as a StyleMarker.
 */
package app.receipt

object LowercaseOption: Trait("lowercase", 410), StyleMarker
