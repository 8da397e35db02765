/*
 * Non-style trait with order 12 that wraps a NamedPattern to include. Regex strings go through
 * NamedPattern.parse or NamedPattern.of, just as in ExcludeTrait.
 */
package app.receipt

class IncludeTrait(override val value: NamedPattern) : Trait(INCLUDE, 12),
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
