package app.codec

/**
 * A typed [Bundle] key
 */
interface BundleKey<T> {

    /**
     * the key identifier
     */
    val key: String

    /**
     * the type of message data associated with
     * this key
     */
    val type: Class<T>

}
