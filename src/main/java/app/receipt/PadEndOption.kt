/*
 * Trait named padend holding a PadSpec, given directly or parsed from text.
 */
package app.receipt

class PadEndOption(val spec: PadSpec): Trait("padend", 201), Valued<PadSpec> {
    constructor(padAndWidth: String): this(PadSpec.parse(padAndWidth))
    override val value get() = spec
    override fun toString() = "${super.toString()}=$spec"
}
