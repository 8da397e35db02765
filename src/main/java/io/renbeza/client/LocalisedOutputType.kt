package io.renbeza.client

import java.util.Locale

/**
 * A localised output type decorator, enables localised output of any output type
 * according to a locale and currency display.
 */
class LocalisedOutputType<T>(
 /** Get the decorated output type. */
 val delegate: OutputType<T>,

 /** Get the output locale. */
 val locale: Locale,

 /** Get the currency display. */
 val displayCurrency: Int = 1

): OutputType<T> by delegate {

    override fun equals(other: Any?): Boolean {
        // Locale and currency display take no part in equality. Only the decorated output types
        // are compared.
        return delegate == (other as? OutputType<*>)?.delegate()
    }

    override fun hashCode(): Int {
        // Kept consistent with equals.
        return delegate.hashCode()
    }

    override fun toString(): String {
        return "$delegate:$locale"
    }

}
