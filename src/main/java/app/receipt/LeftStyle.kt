/*
 * Singleton left-alignment style. Template.alignment looks for left first, before right and
 * centre.
 */
package app.receipt

object LeftStyle : StyleTrait(LEFT, 500), StyleMarker
