package app.request

import io.renbeza.client.Output

/**
 * An [Output] that can write its values into a [BaseOutput] builder.
 */
interface Cache : Output {

    /**
     * Writes the values of this output into the given [builder], optionally for the given [index].
     */
    fun <T> toOutput(builder: BaseOutput<T>, index: Int? = null): BaseOutput<T>

}
