/*
 * Reply channel for the store prompt; it lets a handler answer with an acquirer store id, which
 * may be null.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.domain.Store

interface ConfigureRenbezaOnStoreCallback : Action.ChunkableCallback<Store>
{
    operator fun invoke(request: Request, acquirerStoreId: String?): Boolean
}
