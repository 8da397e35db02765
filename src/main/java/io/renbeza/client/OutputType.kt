package io.renbeza.client

/**
 * A function that accepts a supplier [Output] and transforms the supplier value into a specific output type.
 */
interface OutputType<T> {

    /**
     * Transforms the supplier value into a specific output type.
     *
     * @param output The supplier output, may be `null`.
     * @param index An optional output index as defined in the action output constants.
     * @return The transformed value.
     */
    fun outputFrom(output: Output?, index: Int? = null): T? {
        // Calls with one or two arguments always resolve here, because the four-argument method
        // has no defaults. Logging level and tag are passed as null.
        return outputFrom(output, index, null, null)
    }

    /**
     * Transforms the supplier value into a specific output type.
     *
     * @param output The supplier input, may be `null`.
     * @param index An optional output index as defined in the action output constants.
     * @param logLevel The optional logging level.
     * @param tag The optional tag (for logging messages).
     * @return The transformed value.
     */
    fun outputFrom(output: Output?, index: Int?, logLevel: Int?, tag: String?): T?

}
