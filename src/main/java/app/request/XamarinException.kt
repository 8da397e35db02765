/*
 * Reports a Xamarin-tagged client error with optional callback id, code and cause.
 */
package app.request

class XamarinException(callbackId: Int?, error: String?, code: Int? = null, cause: Throwable? = null) : ClientException("Xamarin", callbackId, error, code, cause)
