package io.renbeza.client.meta

import io.renbeza.client.Privileges

/**
 * The privileges an action needs; read from the action interfaces when a request is made.
 */
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Require(vararg val privileges: Privileges)
