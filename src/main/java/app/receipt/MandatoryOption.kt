/*
 * Stateless singleton trait named mandatory, also typed as a StyleMarker.
 */
package app.receipt

object MandatoryOption: Trait("mandatory", 100), StyleMarker
