package io.renbeza.client.domain

import io.renbeza.client.ifNotAvailable

/**
 * @constructor Create environment appId unique to the install, that will never change for the specific `integrator`.
 * @param description Optional description of the payment framework.
 * @param appId Optional implementation specific information that may be shared with the SoftPOS or web backend.
 */
class MauiEnvironment(description: String?, appId: Any?) : IntegratorEnvironment(description.ifNotAvailable { "maui" },  appId)
