/*
 * Non-style trait with order 11 that wraps a NamedPattern to exclude. The secondary constructors
 * build the pattern from a regex through NamedPattern.parse or NamedPattern.of.
 */
package app.receipt

class ExcludeTrait(override val value: NamedPattern) : Trait(EXCLUDE, 11),
    Valued<NamedPattern> {

    constructor(regex: String) : this(NamedPattern.parse(regex))

    constructor(regex: String, name: String) : this(NamedPattern.of(regex, name))

    val pattern: NamedPattern get() {
        return value
    }

    override fun toString(): String {
        return super.toString() + "=" + value
    }
}
