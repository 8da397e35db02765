/*
 * Uppercase singleton that extends Trait directly, so isStyle is false and it prints as
 * (uppercase).
 */
package app.receipt

object UppercaseStyle : Trait(UPPERCASE, 410), StyleMarker
