/*
 * Wraps a ClientRequest and a six-argument callback as a RequestCallback for Amount values, fixed
 * at 200 with a 15000L timeout, and usable as an Action.Callback<Amount>.
 */
package app.transaction

import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import app.codec.ProtocolMessage
import app.request.ClientRequest
import app.request.RequestCallback

internal class AmountCallbackRequest(
    request: ClientRequest,
    callback: (RequestCallback<Amount>, Request, ProtocolMessage?, Amount?, Any?, Boolean) -> Int
) : RequestCallback<Amount>(Amount::class.java, 200, timeout = 15000L, request = request, callback = callback), Action.Callback<Amount>
