/*
 * A RequestCallback that produces RenbezaCredentials, built with the fixed values 210, true and
 * 60000L. Stored credentials are handed to the config manager.
 */
package config

import app.codec.ProtocolMessage
import app.request.ClientRequest
import app.request.RequestCallback
import app.request.RequestManager
import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.domain.RenbezaCredentials

internal class RenbezaCredentialsCallback(
    implementation: ClientRequest,
    callback: (RequestCallback<RenbezaCredentials>, Request, ProtocolMessage?, RenbezaCredentials?, Any?, Boolean) -> Int
) : RequestCallback<RenbezaCredentials>(
    RenbezaCredentials::class.java,
    210,
    true,
    60000L,
    implementation,
    callback
), Action.Callback<RenbezaCredentials> {

    /**
     * The cast assumes the manager is a ConfigRequestManager. Any other manager throws
     * ClassCastException here instead of storing the credentials.
     */
    override fun onStore(manager: RequestManager<*>, value: RenbezaCredentials) {
        (manager as ConfigRequestManager).clobber(value)
    }

}
