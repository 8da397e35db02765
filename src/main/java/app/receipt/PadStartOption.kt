/*
 * Trait named padstart holding a PadSpec, given directly or parsed from text.
 */
package app.receipt

class PadStartOption(val spec: PadSpec): Trait("padstart", 200), Valued<PadSpec> {
    constructor(padAndWidth: String): this(PadSpec.parse(padAndWidth))
    override val value get() = spec
    override fun toString() = "${super.toString()}=$spec"
}
