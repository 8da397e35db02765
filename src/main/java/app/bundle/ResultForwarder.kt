/*
 * Adapts a typed result callback to the messenger's reply handler. It reads the value under the
 * given key from the reply's extras and passes it on together with a failure.
 */
package app.bundle

import io.renbeza.client.FailureException
import app.request.ClientFailure
import app.codec.MessengerConnection
import app.codec.ProtocolMessage
import app.codec.BundleKey

/**
 * forwards the extracted result to the requester
 */
internal class ResultForwarder<T>(
    private val key: BundleKey<T>,
    private val callback: (result: T?, failure: FailureException?) -> Unit,
    private val nullable: Boolean,
    private val message: MessageBuilder<*>
):
        (MessengerConnection, ProtocolMessage?, Exception?) -> Unit {

    override fun invoke(handler: MessengerConnection, incoming: ProtocolMessage?, originalFailure: Exception?) {
        fun createBadRequestFailure(): FailureException? {
            if (!nullable)
                return ClientFailure(requestId = message.getRequestId(),
                    code = 470,
                    detailedCode = 5000,
                    message = "invalid/null response: $key").asFailureException()
            else
                return null
        }

        val result = incoming?.getTyped(MessageBuilder.EXTRAS, key)
        // A FailureException is forwarded with whatever value was read. Any other failure, or
        // none, is dropped, and a missing value becomes a 470/5000 failure unless null is allowed.
        when (originalFailure) {
            is FailureException -> {
                callback(result, originalFailure)
            }
            else -> {
                callback(result, if (result == null) createBadRequestFailure() else null)
            }
        }
    }

}
