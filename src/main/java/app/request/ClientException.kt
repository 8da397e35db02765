package app.request

/**
 * A client exception.
 */
open class ClientException(type: String, val callbackId: Int?, message: String?, val detailedCode : Int? = null, cause: Throwable? = null) : RuntimeException(if (callbackId == null) message else "$message (${CallbackCodes.nameOf(callbackId)})", cause) {

    /**
     * The lower-cased name of the environment that raised the error.
     */
    val type: String = type.lowercase()

    /**
     * With a null message, super.toString() yields just the class name, so the text reads "type:
     * ClassName".
     */
    override fun toString() = "$type: ${message ?: super.toString()}"

    companion object {
        private const val serialVersionUID = 1L
    }

}
