/*
 * Style trait with order 600 that carries a value. Construction throws IllegalArgumentException,
 * with the trait name as its message, when the value is blank.
 */
package app.receipt

class UnderlineTrait(override val value: String) : StyleTrait(UNDERLINE, 600), Valued<String> {

    init {
        if(text.isBlank()) {
            throw IllegalArgumentException(name)
        }
    }

    val text: String get() = value

    override fun toString(): String {
        return super.toString() + "=" + value
    }
}
