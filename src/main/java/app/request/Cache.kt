package app.request

import io.renbeza.client.Output

/**
 * An [Output] that can write its values into a [BaseOutput] builder.
 */
interface Cache : Output {

    /**
     * Adds the values of this output to the given [builder], optionally for the given [index].
     */
    fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T>

    /**
     * Writes the values of this output into the given [builder], optionally for the given [index].
     */
    fun <T> toOutput(builder: BaseOutput<T>, index: Int? = null): BaseOutput<T> = addTo(builder, index)

}
