package io.renbeza.client.config

import io.renbeza.client.Action

/**
 * An action on the configuration of the Renbeza app, requested through the [ConfigManager].
 */
interface ConfigAction<R> : Action<R>
