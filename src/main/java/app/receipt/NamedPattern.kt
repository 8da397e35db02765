/*
 * Regular expression with an optional name, parsed from ":name=regex" or a bare regex. A regex of
 * "this" stores no pattern and requires a non-blank name.
 */
package app.receipt

import app.format.ReceiptFields
import app.format.normalize
import java.util.regex.Pattern

class NamedPattern(val regex: Pattern?, val name: String? = null) {
    override fun toString() = if (name == null) "$regex" else "$name=${regex ?: "this"}"
    class Factory {
        fun parse(nameAndRegex: String): NamedPattern {
            // Only a leading colon followed later by "=" splits off a name: ":amount=\d+" gives
            // name amount and regex \d+; otherwise the whole text is the regex.
            if (nameAndRegex[0] == ':') nameAndRegex.indexOf('=').let {
                if (it != -1) return create(nameAndRegex.substring(it + 1), nameAndRegex.substring(1, it))
            }
            return create(nameAndRegex, null)
        }
        fun create(regex: String, name: String? = null): NamedPattern {
            // Names starting with FIELD_ must normalize to a known receipt field.
            if (name?.startsWith("FIELD_") == true && !ReceiptFields.isKnownField(name.normalize()))
                throw IllegalArgumentException("!$name=$regex")
            if (regex == THIS_NAME) if (name?.isNotBlank() != true) throw IllegalArgumentException("'$THIS_NAME' requires a name")
            // PatternSyntaxException is an IllegalArgumentException and passes through unchanged;
            // other failures are wrapped with the regex as message.
            return try { NamedPattern(if (regex != THIS_NAME) Pattern.compile(regex) else null, name) }
            catch (e: IllegalArgumentException) { throw e } catch (e: Exception) { throw IllegalArgumentException(regex, e) }
        }
    }
    companion object {
        const val THIS_NAME = "this"
        @JvmField
        val FACTORY = Factory()
        @JvmStatic
        fun parse(nameAndRegex: String) = NamedPattern.FACTORY.parse(nameAndRegex)
        @JvmStatic
        fun of(regex: String, name: String?) = NamedPattern.FACTORY.create(regex, name)
    }
}
