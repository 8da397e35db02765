/*
 * Maps primitive classes to their wrapper classes and back, and uses that to decide whether a
 * value has a primitive counterpart.
 */
package app.request

import kotlin.Pair

object PrimitiveTypes {

    /**
     * Pairs the type with its counterpart: int gives (int, Integer), Integer gives (Integer, int),
     * and any other class, such as String or primitive void, gives (type, null).
     */
    fun getBoxingPair(type: Class<*>): Pair<Class<*>, Class<*>?> {
        return type to when {
            type.isPrimitive -> when (type) {
                Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                Int::class.javaPrimitiveType -> Int::class.javaObjectType
                Float::class.javaPrimitiveType -> Float::class.javaObjectType
                Long::class.javaPrimitiveType -> Long::class.javaObjectType
                Short::class.javaPrimitiveType -> Short::class.javaObjectType
                Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                Char::class.javaPrimitiveType -> Char::class.javaObjectType
                Double::class.javaPrimitiveType -> Double::class.javaObjectType
                else -> null
            }
            else -> when (type) {
                Boolean::class.javaObjectType -> Boolean::class.javaPrimitiveType
                Int::class.javaObjectType -> Int::class.javaPrimitiveType
                Float::class.javaObjectType -> Float::class.javaPrimitiveType
                Long::class.javaObjectType -> Long::class.javaPrimitiveType
                Short::class.javaObjectType -> Short::class.javaPrimitiveType
                Byte::class.javaObjectType -> Byte::class.javaPrimitiveType
                Char::class.javaObjectType -> Char::class.javaPrimitiveType
                Double::class.javaObjectType -> Double::class.javaPrimitiveType
                else -> null
            }
        }
    }

    /**
     * A non-null value is an object, so value.javaClass is never primitive and the result rests on
     * the wrapper's counterpart: 5 gives Integer paired with int and so true, while "a" and null
     * give false.
     */
    fun isPrimitiveValue(value: Any?): Boolean {
        if (value == null) return false
        val (primitive, boxing) = getBoxingPair(value.javaClass)
        return primitive.isPrimitive || (boxing?.isPrimitive ?: false)
    }

}
