/*
 * Tells whether a message contains one of three fixed thread phrases, case-sensitively; null or
 * blank input gives false.
 */
package app.request

object MainThreadMatcher : (String?) -> Boolean {
        override fun invoke(input: String?): Boolean {
            if (input == null || input.isBlank()) return false
            return input.contains("on the main thread") ||
                input.contains("from main thread") ||
                input.contains("original thread")
        }
    }
