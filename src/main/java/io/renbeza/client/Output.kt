package io.renbeza.client

/**
 * An output, which is returned by an action and which can be
 * converted the associated result of the action from one or
 * more formats to a desired output format.
 */
interface Output {

    /**
     * Whether this output is immutable.
     */
    fun immutable(): Boolean

    /**
     * Convenience method invoking `toOutput(outputType, null, null, null);`
     *
     * @param outputType The output type.
     * @return The requested result.
     */
    fun <T> toOutput(outputType: OutputType<T>): T? {
        // This overload is explicit because the default index in the full method is not usable
        // from Java. Index, logging level and tag are all null here.
        return toOutput(outputType, null, null, null)
    }

    /**
     * Convenience method invoking `toOutput(outputType, index, null, null);`
     *
     * @param outputType The output type.
     * @param index An optional output index as defined in the action output constants.
     * @return The requested result.
     */
    fun <T> toOutput(outputType: OutputType<T>, index: Int?): T? {
        // Same as the full method with no logging level or tag; index may still be null.
        return toOutput(outputType, index, null, null)
    }

    /**
     * Convert the associated action result of the provided format to a result according to the requested format.
     *
     * @param outputType The output type, which is a supplier/function converting the input of action output to a specific output format.
     * @param index An optional output index as defined in the action output constants.
     * @param logLevel The optional logging level.
     * @param tag The optional tag (for logging messages).
     * @return The requested result.
     */
    fun <T> toOutput(outputType: OutputType<T>, index: Int? = null, logLevel: Int?, tag: String?): T?

}
