/*
 * Lets a caller build a request for a ConfigAction without running it: requestFor passes the
 * request to the callback, and running it is left to process.
 */
package io.renbeza.client.config

import io.renbeza.client.Manager
import io.renbeza.client.RequestHandlerOnRequest

interface ConfigManager : Manager<ConfigAction<*>> {

    /**
     * The callback receives the created request, and the caller decides whether to process it.
     */
    fun requestFor(action: ConfigAction<*>, requestCode: Long?, callback: RequestHandlerOnRequest): Boolean
}
