/*
 * Lets a caller hear about connection results and later capability changes. Only onConnect must be
 * written, and the Factory builds handlers from Kotlin or Java lambdas.
 */
package io.renbeza.client

/**
 * Told when the client has connected to the Renbeza app (or failed to), and when the
 * capabilities change.
 */
interface ClientHandler {

    fun onConnect(client: Client, capabilities: Capabilities, failure: Failure?)

    /**
     * Does nothing by default, so a handler built from the one-lambda factory ignores capability
     * changes.
     */
    fun onCapabilities(client: Client, capabilities: Capabilities) = Unit

    companion object Factory {
        @JvmStatic
        fun of(onConnect: (Client, Capabilities, Failure?) -> Unit): ClientHandler = object : ClientHandler {
            override fun onConnect(client: Client, capabilities: Capabilities, failure: Failure?) =
                onConnect(client, capabilities, failure)
        }

        /**
         * The two-lambda form is for callers who also want capability updates; each override
         * forwards its arguments unchanged.
         */
        @JvmStatic
        fun of(
            onConnect: (Client, Capabilities, Failure?) -> Unit,
            onCapabilities: (Client, Capabilities) -> Unit
        ): ClientHandler = object : ClientHandler {
            override fun onConnect(client: Client, capabilities: Capabilities, failure: Failure?) =
                onConnect(client, capabilities, failure)

            override fun onCapabilities(client: Client, capabilities: Capabilities) =
                onCapabilities(client, capabilities)
        }
    }
}
