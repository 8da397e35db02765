/*
 * Open base class for style traits. Trait.isStyle is true only for instances of this class and its
 * subclasses.
 */
package app.receipt

open class StyleTrait(name: String, order: Int) : Trait(name, order)
