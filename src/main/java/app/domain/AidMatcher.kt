/*
 * Tests whether a non-null, non-blank string begins with a given prefix, ignoring case.
 */
package app.domain

object AidMatcher {
    fun matches(self: String, other: String) = startsWithIgnoreCase(self, other)
    fun startsWithIgnoreCase(self: String, other: String?) = other != null && !other.isBlank() && other.startsWith(self, true)
}
