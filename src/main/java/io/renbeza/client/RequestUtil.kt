/*
 * Top-level helpers exposed to Java as RequestUtil: request tier and age, locale-aware
 * capitalization, a RequestHandler factory shortcut and a title/text pair.
 */
@file:JvmName("RequestUtil")

package io.renbeza.client

import java.util.Locale
import java.util.concurrent.TimeUnit

val Request.tier: Tier
    get() = action.tier

fun String.capitalize(locale: Locale): String {
    if (this.isEmpty()) {
        return this
    }
    val first = this[0]
    return when {
        // Only a lowercase first character is title-cased; for example "renbeza" becomes
        // "Renbeza", while "Renbeza" and "1abc" come back unchanged.
        first.isLowerCase() -> "${first.titlecase(locale)}${substring(1)}"
        else -> this
    }
}

@JvmOverloads
fun Request?.sinceLastUpdate(unit: TimeUnit = TimeUnit.MILLISECONDS): Long? {
    return when (this) {
        null -> null
        else -> unit.convert(
            System.currentTimeMillis() - updated,
            TimeUnit.MILLISECONDS
        )
    }
}

fun requestHandlerOf(
    onRequest: RequestHandlerOnRequest? = null,
    onRequestOptions: RequestHandlerOnRequestOptions
): RequestHandler {

    return RequestHandler.Factory.of(onRequest, onRequestOptions)
}

@JvmOverloads
fun textOf(title: String? = null, text: String) = title to text
