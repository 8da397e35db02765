/*
 * Singleton right-alignment style. Template.alignment returns it only when no left trait is
 * present.
 */
package app.receipt

object RightStyle : StyleTrait(RIGHT, 500), StyleMarker
