/*
 * A ClientException tagged "Maui" that passes its arguments through unchanged.
 */
package app.request

internal class MauiException(
    callbackId: Int?,
    message: String?,
    detailedCode: Int? = null,
    cause: Throwable? = null
) : ClientException("Maui", callbackId, message, detailedCode, cause) {


}
