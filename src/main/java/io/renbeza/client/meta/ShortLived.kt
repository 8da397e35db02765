package io.renbeza.client.meta

/**
 * The value is valid only during the call it is passed to.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class ShortLived
