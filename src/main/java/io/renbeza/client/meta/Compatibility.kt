package io.renbeza.client.meta

/**
 * Documents how an action, option or value behaves against a version of the Renbeza app.
 */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Compatibility(
    val operator: RenbezaApp = RenbezaApp.GreaterOrEqualThan,
    val version: String,
    val outcome: Outcome = Outcome.SUPPORTED,
    val note: String = "",
)
