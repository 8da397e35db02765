/*
 * Non-style trait that carries a string default. toString adds the value after the name, so "x"
 * prints as (default)=x.
 */
package app.receipt

class DefaultTrait(override val value: String) : Trait(DEFAULT, 100), Valued<String> {
    val text: String get() = value
    override fun toString(): String {
        return super.toString() + "=" + value
    }
}
