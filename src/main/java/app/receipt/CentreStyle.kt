/*
 * Singleton centre-alignment style. It shares order 500 with LeftStyle and RightStyle, so
 * compareTo ranks them as equal.
 */
package app.receipt

object CentreStyle : StyleTrait(CENTRE, 500), StyleMarker
