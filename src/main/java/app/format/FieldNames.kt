/*
 * Runtime-retained annotation holding field name strings, inherited by subclasses of annotated
 * classes.
 */
package app.format

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import java.lang.annotation.Inherited

@Inherited
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldNames(val field: Array<String>)
