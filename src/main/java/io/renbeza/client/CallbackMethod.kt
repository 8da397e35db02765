package io.renbeza.client

/**
 * Marks the callback methods the Renbeza app calls back through the client.
 */
interface CallbackMethod
