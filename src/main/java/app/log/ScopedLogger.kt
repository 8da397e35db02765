/*
 * Binds a LogScope to a LogFormatter built from the logger's leveler. It keeps hash codes of
 * messages already logged in a concurrent set, so logOnce and markLogged can suppress repeats.
 * elevate returns this instance for an equivalent scope, or a new one for a scope with an equal or
 * higher fallbackLevel.
 */
package app.log

import app.log2.LogScope
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class ScopedLogger(
    val scope: LogScope,
    logger: Logger3
) {
    val formatter: LogFormatter

    val loggedHashes: MutableSet<Int> = Collections.newSetFromMap(ConcurrentHashMap())

    fun elevate(scope: LogScope, logger: Logger3): ScopedLogger {
        check(!this.scope.disposed) { "Cannot elevate from disposed scope" }
        check(!scope.disposed) { "Cannot elevate to disposed scope" }
        if (isSameScope(this.scope, scope)) {
            return this
        }
        // Both fallbackLevels must be non-null, or the !! throws.
        require(scope.fallbackLevel!! >= this.scope.fallbackLevel!!) { "Cannot elevate" }
        return ScopedLogger(scope, logger)
    }

    fun resolveLevel(level: Int, leveler: Leveler): Int? {
        if (scope.disposed) {
            return null
        }
        val l = leveler.normalize(level)
        // Null means the scope is disposed or the normalized level is disabled in it.
        return if (scope.isEnabled(l, leveler)) l else null
    }

    fun logOnce(message: Any?, log: () -> Unit) {
        if (scope.disposed) {
            loggedHashes.clear()
            return
        }
        val unique = try {
            // Repeats are keyed by hashCode, so distinct messages with equal hashes log only once.
            // A throwing hashCode counts as new, and a disposed scope clears the set.
            loggedHashes.add(message.hashCode())
        } catch (t: Throwable) {
            true
        }
        if (unique) {
            log()
        }
    }

    fun isSameScope(a: LogScope?, b: LogScope?): Boolean {
        // Scopes match by identity, or by equal fallbackLevel, preferred level and converters.
        return if (a == null) {
            b == null
        } else b != null &&
                (a === b ||
                        a.fallbackLevel == b.fallbackLevel &&
                        a.preferredLevel() == b.preferredLevel() &&
                        a.converters == b.converters)
    }

    fun markLogged(message: Any?): Boolean {
        if (message == null) {
            return false
        }
        return try {
            // Returns true only the first time a hash is seen; a null message returns false.
            loggedHashes.add(message.hashCode())
        } catch (t: Throwable) {
            true
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is ScopedLogger) {
            false
        } else if (this === other) {
            true
        } else {isSameScope(scope, other.scope) && formatter == other.formatter
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(System.identityHashCode(scope), formatter)
    }

    override fun toString(): String {
        var direct = ""
        val level = scope.preferredLevel()
        if (level != null) {
            direct = "; $level"
        }
        return "formatter: ${formatter}; scope: [${System.identityHashCode(scope)}${direct}]"
    }

    init {
        formatter = LogFormatter(scope, logger.leveler)
    }
}
