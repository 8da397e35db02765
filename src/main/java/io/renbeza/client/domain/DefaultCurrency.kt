/*
 * A no-argument producer of a Currency, called as defaultCurrency() through operator invoke.
 */
package io.renbeza.client.domain

import java.util.Currency

/**
 * Producer of the fall-back currency that [Currencies] uses when a code yields no currency.
 */
fun interface DefaultCurrency {
    operator fun invoke(): Currency
}
