/*
 * Walks an object graph by reflection and copies annotated values into a LocalisedFields store. It
 * reads each non-static field and each non-static method without parameters, then repeats for
 * interfaces and in-package superclasses. A FieldNames value is formatted into the store under
 * each listed name. Other values whose class is in the root's package are followed recursively. An
 * identity-based set records each object visited and is what collectReachable returns.
 */
package app.format

import java.lang.reflect.AccessibleObject
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID

class ValueCollector(private val store: LocalisedFields) {

    private fun isNonStatic(member: Member) = !Modifier.isStatic(member.modifiers)

    /**
     * Methods are actually invoked on the target, so side effects of a no-argument method run
     * during a scan.
     */
    private fun readValue(target: Any?, element: AnnotatedElement): Any? {
        val accessible = element as AccessibleObject
        var returnedValue: Any? = null
        try {
            accessible.isAccessible = true
            returnedValue = when (accessible) {
                is Method -> accessible.invoke(target)
                is Field -> accessible.get(target)
                else -> error("!$accessible ~ $target")
            }
        }
        finally {
            accessible.isAccessible = false
        }
        return returnedValue
    }

    private fun scanElement(target: Any?, element: AnnotatedElement, pkg: String,
                            targets: MutableSet<Any?>): Any? {
        val value = readValue(target, element)
        element.annotations.forEach {
            if (it is FieldNames) {
                for (field in it.field) {
                    val oldValue = store.getEntry(field)
                    val newValue = store.formatValue(field, value)
                    // An existing entry keeps its name and only its value is replaced; a new entry
                    // starts with a null name.
                    store.put(field,
                        if (oldValue == null) LocalisedFields.LocalisedValue(null, newValue)
                        else LocalisedFields.LocalisedValue(oldValue.name, newValue))
                }
                // An annotated value is recorded as visited but its members are not scanned. Since
                // it is then in the set, later references to it are skipped as well.
                if (isInPackage(value, pkg)) targets += value
                return null
            }
        }
        return if (isInPackage(value, pkg)) value else null
    }

    private fun scanType(target: Any?, type: Class<*>, pkg: String, targets: MutableSet<Any?>, isSuper: Boolean = false) {
        // Supertypes reuse the same object, which is already in the set, so only the first visit
        // checks it. This check also stops cycles.
        if (!isSuper && !targets.add(target)) return
        scanMembers(target, type, pkg, targets)
        //follow reachable references
        for (superType in type.interfaces) scanType(target, superType, pkg, targets, true)
        val superClass = type.superclass
        // Interfaces are scanned whatever their package, superclasses only inside it.
        if (isInPackage(superClass, pkg)) scanType(target, superClass, pkg, targets, true)
    }

    private fun packageNameOf(type: Class<*>) = type.`package`?.name ?: UUID.randomUUID().toString()

    private fun scanMembers(target: Any?, type: Class<*>, pkg: String, targets: MutableSet<Any?>) {
        //scan fields
        for (it in type.declaredFields) {
            if (isNonStatic(it)) {
                scanElement(target, it, pkg, targets)?.let { x -> scanType(x, x.javaClass, pkg, targets) }
            }
        }
        //scan methods without parameters
        for (it in type.declaredMethods) {
            if (isNonStatic(it) && it.parameterTypes.size == 0) {
                scanElement(target, it, pkg, targets)?.let { x -> scanType(x, x.javaClass, pkg, targets) }
            }
        }
    }

    fun collectReachable(target: Any?): Set<Any?> {
        if (target == null) return emptySet()
        val result: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap())
        val type = target.javaClass
        // Any exception ends the scan silently; the objects visited so far are still returned.
        try { scanType(target, type, packageNameOf(type), result) } catch (e: Exception) { }
        return result
    }

    /**
     * A plain prefix test: with root package app.format, a class in app.formatter also matches.
     */
    private fun isInPackage(target: Any?, pkg: String) =
        target != null && packageNameOf(if (target is Class<*>) target else target.javaClass).startsWith(pkg)

    override fun toString() = store.toString()
}
