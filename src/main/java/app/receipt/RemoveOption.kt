/*
 * Trait named remove holding a regex compiled once on construction, so invalid syntax throws
 * there.
 */
package app.receipt

import java.util.regex.Pattern

class RemoveOption(regex: String): Trait("remove", 10), Valued<Pattern> {
    val pattern: Pattern = Pattern.compile(regex)
    override val value get() = pattern
    override fun toString() = "${super.toString()}=$pattern"
}
