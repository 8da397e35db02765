/*
 * Trait for unrecognised names. It is keyed as unknown:name and has order 1000, the highest order
 * in these files.
 */
package app.receipt

class UnknownTrait(name: String, value: String?) : Trait(UNKNOWN+":"+name, 1000), Valued<String> {

    override val isUnknown: Boolean = true

    override val value: String

    init {
        // The value is the name alone, or name=value. For example, foo and 1 give foo=1, and the
        // trait prints as !unknown:foo=[foo=1].
        this.value = if (value == null) name else "$name=$value"
    }

    val text: String get() = value
    override fun toString(): String {
        return super.toString()+"=[$value]"
    }
}
