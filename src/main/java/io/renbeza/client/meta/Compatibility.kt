/*
 * A repeatable annotation kept at runtime, so reflection can read it. One element can carry
 * several entries, for example a GreaterOrEqualThan entry and a LessThan entry with different
 * outcomes. version has no default and must always be given.
 */
package io.renbeza.client.meta

/**
 * Documents how an action, option or value behaves against a version of the Renbeza app.
 */
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.TYPEALIAS,
)
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Compatibility(
    val operator: RenbezaApp = RenbezaApp.GreaterOrEqualThan,
    val version: String,
    val outcome: Outcome = Outcome.SUPPORTED,
    val note: String = "",
)
