/*
 * Names a process by its package and an optional variant, and compares processes by the combined
 * name.
 */
package app.components

import app.timing.Named

class ProcessName(
    packageName: String,
    variant: String? = null
): Named {
    override val name: String
    val packageName: String
    val variant: String

    init {
        // A blank package name throws IllegalArgumentException; both parts are trimmed before use.
        require(packageName.isNotBlank())
        this.packageName = packageName.trim()
        this.variant = variant?.trim() ?: ""
        // A non-blank variant is joined with a dot, so " app " with " beta " gives app.beta, and a
        // null or blank variant gives just app.
        this.name = buildString {
            append(this@ProcessName.packageName)
            if (this@ProcessName.variant.isNotBlank()) {
                append(".")
                append(this@ProcessName.variant)
            }
        }
    }

    override fun equals(other: Any?): Boolean = when {
        (other === this) -> true
        (other !is ProcessName) -> false
        else -> name == other.name
    }

    override fun toString(): String = name

    override fun hashCode(): Int = packageName.hashCode()
}
