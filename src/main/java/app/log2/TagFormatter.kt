/*
 * Turns a raw tag into a qualified tag under a base tag. Words split on the separator are
 * shortened to their lowercased capitals, and results are cached by raw tag alone in a concurrent
 * map, which putTag can preset.
 */
package app.log2

import java.util.concurrent.ConcurrentHashMap

class TagFormatter {

    private val cache: MutableMap<String, String> = ConcurrentHashMap(6)

    fun formatTag(baseTag: String, tag: String?, tagSeparator: String = "-"): String {
        // Null or blank tags return baseTag directly and are never cached.
        if (tag == null || tag.isBlank()) return baseTag

        return cache[tag] ?: run {
            var result = baseTag

            try {
                // tag is probably a class name
                for (word in tag.split(tagSeparator)) {
                    // The separator comes before a word only once result is non-empty, so an empty
                    // baseTag gives no leading separator.
                    if (result.isNotEmpty()) result += tagSeparator

                    var hasUpper = false
                    // For baseTag "app", tag "MyClass-net" and separator "-", "MyClass" adds "-mc"
                    // and "net", which has no capitals, is added whole, giving "app-mc-net".
                    for (c in word) {
                        if (c.isUpperCase()) {
                            hasUpper = true
                            result += c.lowercaseChar()
                        }
                    }

                    if (!hasUpper) result += word
                }
            } catch (e: Exception) {
                // or simple tag?
                result = baseTag + tagSeparator + tag
            }

            cache.put(tag, result)

            result
        }
    }

    fun putTag(tag: String, qualified: String) {
        cache.put(tag, qualified)
    }

    fun formatTagDefault(baseTag: String, tag: String?): String = formatTag(baseTag, tag)

    override fun toString(): String = cache.toString()
}
