package app.receipt

/**
 * Weight 201 places this directly after PadStartOption's 200.
 */
class PadEndOption(val spec: PadSpec): Trait("padend", 201), Valued {
    constructor(padAndWidth: String): this(PadSpec.parse(padAndWidth))
    override fun getValue() = spec
    override fun toString() = "${super.toString()}=$spec"
}
