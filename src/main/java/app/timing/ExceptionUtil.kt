/*
 * Walks and edits throwables: it attaches causes, searches a cause chain for a type, and splices
 * an extra frame into a stack trace.
 */
package app.timing

/**
 * Helpers for exception cause chains and stack traces.
 */
object ExceptionUtil {

    /**
     * Attaches [cause] to [throwable]; a null cause leaves it without one.
     */
    @JvmStatic
    fun initCause(throwable: Throwable, cause: Throwable?) {
        // Throwable.initCause throws IllegalStateException when the throwable already has a cause
        // or was built with one.
        if (cause != null) throwable.initCause(cause)
    }

    /**
     * The first throwable in the chain starting at [throwable] that is a [type], or null.
     */
    @JvmStatic
    fun <T : Throwable> findCause(throwable: Throwable?, type: Class<T>): T? {
        var current = throwable
        // The seen set stops the walk when a cause chain loops back on itself; without it such a
        // chain would never end.
        val seen = HashSet<Throwable>()
        while (current != null && seen.add(current)) {
            if (type.isInstance(current)) return type.cast(current)
            current = current.cause
        }
        return null
    }

    @JvmStatic
    fun <T : Throwable> containsType(throwable: Throwable?, type: Class<T>): Boolean =
        findCause(throwable, type) != null

    /**
     * Inserts [frame] into the stack trace of [throwable] before the first frame of a class in
     * one of [packages] (at the end if there is none) and returns the throwable.
     */
    @JvmStatic
    fun insertStackFrame(throwable: Throwable, frame: StackTraceElement, packages: Array<out String>): Throwable {
        val trace = throwable.stackTrace.toMutableList()
        // Example: frames [x.A, app.B, app.C] with packages ["app."] put the new frame at index 1,
        // before app.B.
        val index = trace.indexOfFirst { element -> packages.any { element.className.startsWith(it) } }
        trace.add(if (index < 0) trace.size else index, frame)
        // The trace is set back as a new array, because stackTrace hands out a copy.
        throwable.stackTrace = trace.toTypedArray()
        return throwable
    }
}
