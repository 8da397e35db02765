package app.format

import app.receipt.BoldStyle
import app.receipt.CentreStyle
import app.receipt.DefaultTrait
import app.receipt.ExcludeTrait
import app.receipt.FieldTemplate
import app.receipt.FillStyle
import app.receipt.IncludeTrait
import app.receipt.IndexedGroup
import app.receipt.ItalicStyle
import app.receipt.LargeStyle
import app.receipt.LeftStyle
import app.receipt.LocaleOption
import app.receipt.LowercaseOption
import app.receipt.MandatoryOption
import app.receipt.MergeOption
import app.receipt.OptionalOption
import app.receipt.PadEndOption
import app.receipt.PadStartOption
import app.receipt.ReceiptLayout
import app.receipt.RemoveOption
import app.receipt.RightStyle
import app.receipt.SmallStyle
import app.receipt.Template
import app.receipt.TemplateList
import app.receipt.TextTemplate
import app.receipt.Trait
import app.receipt.Transaction2
import app.receipt.hasNonUnknown
import app.receipt.UnderlineTrait
import app.receipt.UnknownTrait
import app.receipt.UppercaseStyle
import app.receipt.VariableTrait
import java.util.LinkedList
import java.util.Locale

/**
 * This class is used for converting a single-line a multi-line strings to templates.
 * @property keepParsedRows whether the original source text of each row is kept in the parsed groups
 * @constructor Create empty Template parser
 */
class TemplateParser(
    @JvmField val keepParsedRows: Boolean = false
) {
	/**
	 * The name is matched without regard to case, and unrecognised names become UnknownTrait
	 * rather than failing.
	 */
	fun createTrait (name: String, locale: Locale?, value: String? = null): Trait? = when (name.lowercase(Locale.US)) {
		"exclude" -> value?.let { ExcludeTrait(it) }
		"remove" -> value?.let { RemoveOption(it) }
		"padend" -> value?.let { PadEndOption(it) }
		"padstart" -> value?.let { PadStartOption(it) }
		"default" -> value?.let { DefaultTrait(it) }
		"locale" -> value?.let { LocaleOption(it) }
		"italic" -> ItalicStyle
		"centre" -> CentreStyle
		"underline" -> value?.let { UnderlineTrait(it) }
		"large" -> LargeStyle
		"small" -> SmallStyle
		"left" -> if (locale.rtl) RightStyle else LeftStyle
		"right" -> if (locale.rtl) LeftStyle else RightStyle
		"lowercase" -> LowercaseOption
		"uppercase" -> UppercaseStyle
		"bold" -> BoldStyle
		"fill" -> FillStyle
		"merge" -> MergeOption
		"include" -> value?.let { IncludeTrait(it) }
		"mandatory" -> MandatoryOption
		"optional" -> OptionalOption
		"var" -> value?.let { VariableTrait(it) }
		else -> UnknownTrait(name, value)
	}

	fun readEscape (
		string: CharSequence,
		line: Int,
		start: Int,
		noOpen: Char,
		template: Template? = null,
		out: Appendable
	): Int {
		val length = string.length
		// An escape needs at least four characters, '#', an opener, one character and a closer, so
		// shorter tails are returned unchanged as ordinary text.
		if (start + 4 > length)
			return start

		var i = start
		if (string[i] != '#')
			return i

		// read return mode
		val opener = string[++i]
		// When the opener equals noOpen, the construct's own opening bracket, there is no escape,
		// so "#<" inside a text is left as literal text.
		val closer: Char? = when (opener) {
			noOpen -> null
			'<' -> '>'
			'{' -> '}'
			'[' -> ']'
			'(' -> ')'
			else -> null
		}
		// A '#' that is not followed by a recognised opener is not an escape, and the caller reads
		// it as a plain character at start.
		if (closer === null)
			return start

		// read input
		i++
		while (i < length) {
			// Everything up to the first matching closer is copied verbatim, so an escape cannot
			// contain its own closing character.
			val ch = string[i++]

			if (ch == closer)
				return readEscape(string, line, i, noOpen, template, out)

			out.append(ch)
		}

		// Reaching the end of the input without the closer is an error, and it is reported at the
		// '#' position.
		throw TemplateParseException("dangling #$opener escape, missing $closer", string, line, start, template)
	}

	fun parseTrait (string: CharSequence, line: Int, start: Int, close: Char, template: Template, locale: Locale?): Int {
		val length = string.length
		val duplicateCheck = StringBuilder()
		val (typeName, normalTerm) = when (template) {
			is TextTemplate -> "text" to '<'
			is FieldTemplate -> "field" to '{'
			is TemplateList -> "group" to '('
			else -> "block" to '['
		}
		var name: String? = null
		var done = false

		var i = start
		while (i < length) {
			i = readEscape(string, line, i, normalTerm, template, duplicateCheck)
			if (i >= length) break

			val char = string[i]

			// Only the first '=' splits name from value, and any later '=' stays part of the
			// value.
			if (char == '=') {
				if (name === null) {
					name = duplicateCheck.toString()
					duplicateCheck.clear()
				}
				else {
					duplicateCheck.append(char)
				}
			}
			else if (char == close || char == '|') {
				done = true
				break
			}
			else {
				duplicateCheck.append(char)
			}

			i += 1
		}

		// test for done-ness
		if (!done) {
			throw TemplateParseException("missing $typeName/trait close", string, line, start, template, null, close, '|')
		}

		val traitR = try {
			if (name === null)
				// A trait with no '=' is created with a null value, so valued traits like
				// "exclude" end up in the missing-value error below.
				this.createTrait(duplicateCheck.toString(), locale)
			else
				this.createTrait(name, locale, duplicateCheck.toString())
		}
		catch (ex: TemplateParseException) {
			throw ex
		}
		catch (ex: Exception) {
			throw TemplateParseException("illegal $typeName trait value: $ex", string, line, start, template, null).initCause(ex)
		}

		// createTrait returns null for a valued trait written without '=value', for example
		// "|padend".
		if (traitR === null)
			throw TemplateParseException("missing $typeName trait value", string, line, start, template, null, '=')

		// The map is keyed by trait name, so a second trait with the same name, even with another
		// value, is rejected.
		val duplicate = template.traits.put(traitR.name, traitR)
		if (duplicate !== null)
			throw TemplateParseException("duplicate $typeName trait: $traitR == $duplicate", string, line, start, template, traitR)

		// done is always true here, so this returns the index of the closer or '|', and the
		// caller's i += 1 then moves past it.
		return if (done) i - 1 else i
	}

	fun parseBlock (string: CharSequence, line: Int, start: Int, parent: TemplateList, locale: Locale?): Int {
		var i = start
		val length = string.length
		var blockName: String? = null
		var traitsEnd: Int? = null
		val duplicateCheck = StringBuilder()

		// check for the uniqueness of the block
		val duplicate = parent.templates.firstOrNull { it is Transaction2 }
		if (duplicate !== null)
			throw TemplateParseException("duplicate block", string, line, start, duplicate)

		val template = Transaction2()

		parent.pushTemplate(template)

		// This runs once, at the first '|' or ']', so the leading name is read before any traits
		// are parsed into the block.
		val doneLeadingCheck = {
			if (traitsEnd === null) {
				traitsEnd = i

				// parse the names
				val (typeName, states) = if (blockName === null)
					// Without ':', the whole leading text is the block name and no states are
					// given. With ':', the text after it is a comma list of Status names, for
					// example "pay:open, closed".
					duplicateCheck.toString() to emptyList<Status>()
				else
					blockName.toString() to duplicateCheck.toString()
						.split(',')
						.map {
							val name = it.trim().toString().uppercase(Locale.US)

							try { Status.valueOf(name) }
							catch (_: Exception) { throw TemplateParseException("invalid block transaction state: $name", string, line, start, template) }
						}

				// check name validity
				if (typeName.isBlank()) {
					throw TemplateParseException("missing block name", string, line, start, template)
				}

				template.name = typeName
				(template.states as MutableSet<Status>).addAll(states)
			}
		}

		while (i < length) {
			i = readEscape(string, line, i, '[', template, duplicateCheck)
			if (i >= length) break

			val ch = string[i]

			// Only the first ':' separates the name and is dropped; a later ':' is ignored rather
			// than appended.
			if (ch == ':') {
				if (blockName === null) {
					blockName = duplicateCheck.toString()
					duplicateCheck.clear()
				}
			}
			else if (ch == ']') {
				doneLeadingCheck()
				break
			}
			else if (ch == '|') {
				doneLeadingCheck()
				i = parseTrait(string, line, i + 1, ']', template, locale)
			}
			else {
				duplicateCheck.append(ch)
			}

			i += 1
		}

		// test for done-ness
		if (traitsEnd === null) {
			throw TemplateParseException("missing block close", string, line, start, template, null, ']', '|')
		}

		return i
	}

	fun parseField (string: CharSequence, line: Int, start: Int, parent: TemplateList, locale: Locale?): Int {
		var i = start
		val length = string.length
		var fieldName: String? = null
		var traitsEnd: Int? = null
		val duplicateCheck = StringBuilder()
		val template = FieldTemplate()

		parent.addTemplate(template)

		val doneLeadingCheck = {
			if (traitsEnd === null) {
				traitsEnd = i

				val name = fieldName
				// "{total}" means field "total" with its value, and "{total:name}" means the field
				// name; any specifier other than v/val/value/n/name is an error.
				if (name === null) {
					template.field = duplicateCheck.toString()
					template.useValue = true
				}
				else {
					template.field = name
					val which = duplicateCheck.toString().lowercase(Locale.US)

					template.useValue = when (which) {
						"v", "val", "value" -> true
						"n", "name" -> false
						else -> throw TemplateParseException("'$which' is illegal field specifier", string, line, start, template)
					}
				}
			}
		}

		while (i < length) {
			i = readEscape(string, line, i, '{', template, duplicateCheck)
			if (i >= length) break

			val ch = string[i]

			if (ch == ':') {
				if (fieldName === null) {
					fieldName = duplicateCheck.toString()
					duplicateCheck.clear()
				}
			}
			else if (ch == '}') {
				doneLeadingCheck()
				break
			}
			else if (ch == '|') {
				doneLeadingCheck()
				i = parseTrait(string, line, i + 1, '}', template, locale)
			}
			else {
				duplicateCheck.append(ch)
			}

			i += 1
		}

		// test for done-ness
		if (traitsEnd === null) {
			throw TemplateParseException("missing field close", string, line, start, template, null, '}', '|')
		}

		return i
	}

	/**
	 * parseGroup parses a string into the given template list.
	 *
	 * @return the index in the string from where to continue parsing
	 */
	fun parseGroup (string: CharSequence, line: Int, start: Int, parent: TemplateList, locale: Locale?): Int {
		val length = string.length
		var i = start
		var done = false
		val duplicateCheck = StringBuilder()

		fun terminateTemplate () {
			if (duplicateCheck.isNotEmpty()) {
				val template = TextTemplate(duplicateCheck.toString(), MandatoryOption)

				parent.addTemplate(template)
				duplicateCheck.clear()
			}
		}

		val doneLeading = {
			if (!done) {
				done = true
				terminateTemplate()
			}
		}

		while (i < length) {
			i = readEscape(string, line, i, noOpen = '(', out = duplicateCheck)
			if (i >= length) break

			var ch: Char? = string[i]

			val nextIndex = i + 1
			val next = if (nextIndex < length) string[nextIndex] else null

			if (ch == '@') {
				// A null ch marks a character already consumed, so nothing is appended; an '@'
				// that is not followed by an opener is kept as literal text.
				ch = null

				when (next) {
					'<' -> {
						terminateTemplate()
						i = parseText(string, line, i + 2, parent, locale)
					}
					'{' -> {
						terminateTemplate()
						i = parseField(string, line, i + 2, parent, locale)
					}
					'[' -> i = parseBlock(string, line, i + 2, parent, locale)
					'(' -> {
						terminateTemplate()
						val group = TemplateList()

						i = parseGroup(string, line, i + 2, group, locale)

						// An empty "@()" adds nothing. With one child, a group whose traits
						// include no known one is replaced by that child when the child is itself a
						// list; otherwise the wrapper is kept.
						when (group.templates.size) {
							0 -> Unit
							1 -> {
								val excess = if (!hasNonUnknown(group.traits))
									group.templates[0] as? TemplateList
								else
									null

								parent.addTemplate(excess ?: group)
							}
							else -> parent.addTemplate(group)
						}
					}
					else -> ch = '@'
				}
			}
			else if (ch == ')' && parent !is IndexedGroup) {
				doneLeading()
				break
			}
			else if (ch == '|' && parent !is IndexedGroup) {
				doneLeading()
				i = parseTrait(string, line, nextIndex, ')', parent, locale)
				ch = null
			}

			if (ch !== null) {
				duplicateCheck.append(ch)
			}

			i += 1
		}

		// A top-level line ends at the end of the string, so only a nested group without ')' is an
		// error; trailing text is flushed here.
		if (!done) {
			if (parent !is IndexedGroup)
				throw TemplateParseException("missing group close", string, line, start, parent, null, ')', '|')

			terminateTemplate() // flush any remaining text
		}

		return i
	}

	/**
	 * returns the index in the string that it ended at
	 */
	fun parseText (string: CharSequence, line: Int, start: Int, parent: TemplateList, locale: Locale?): Int {
		var i = start
		val length = string.length
		var done = false
		val duplicateCheck = StringBuilder()
		val template = TextTemplate()
		
		parent.addTemplate(template)

		val finish = {
			if (!done) {
				done = true
				template.text = duplicateCheck.toString()
			}
		}

		while (i < length) {
			i = readEscape(string, line, i, noOpen = '<', template = template, out = duplicateCheck)
			if (i >= length) break

			val ch = string[i]

			if (ch == '>') {
				finish()
				break
			}
			else if (ch == '|') {
				finish()
				i = parseTrait(string, line, i + 1, '>', template, locale)
			}
			else {
				duplicateCheck.append(ch)
			}

			i += 1
		}

		if (!done) {
			throw TemplateParseException("missing text close", string, line, start, template, null, '>', '|')
		}

		return i
	}

	/**
	 * Parse a multi-line format string.
	 * Strings are converted to multiple single line template then they are combined into a [ReceiptLayout].
	 *
	 * @param input the format string, split into lines at '\n'
	 * @param locale the locale of the layout
	 * @return a [ReceiptLayout] object
	 */
	fun parse (input: CharSequence, locale: Locale? = null): ReceiptLayout {
		// Splitting only on '\n' leaves any '\r' from CRLF input inside each line's text.
		val lines = input.split("\n")

		return this.parseLines(lines, locale)
	}

	/**
	 * Parse the lines of a multi-line format string.
	 * Strings are converted to multiple single line template then they are combined into a [ReceiptLayout].
	 *
	 * @param input the lines of the format string
	 * @param locale the locale of the layout
	 * @return a [ReceiptLayout] object
	 */
	fun parseLines (input: List<CharSequence>, locale: Locale? = null): ReceiptLayout {
		val lineCount = input.size
		val groups = LinkedList<IndexedGroup>()

		var width: Int? = null
		var firstLine = true

		for (i in 0 until lineCount) {
			val line = input[i]

			// skip blank and comment line
			if (line.isBlank() || line.contains("^\\s*##".toRegex()))
				continue

			// test if it is a width
			if (firstLine) {
				firstLine = false

				try {
					width = line.trim().toString().toInt(10)
					firstLine = false

					continue
				}
				catch (_: Exception) {}
			}

			// check composite status
			val isMandatory = line[0] != ':'
			val group = IndexedGroup(isMandatory, template = if (this.keepParsedRows) line else null)

			// The start index is 1 for a line beginning with ':' so that marker is skipped, and 0
			// otherwise; the xor flips the mandatory flag into that offset.
			this.parseGroup(line, i + 1, (if (isMandatory) 1 else 0) xor 1, group, locale)
			groups.add(group)
		}

		return ReceiptLayout(groups, width, locale)
	}

	/**
	 * Parse a multi-line format string.
	 * Strings are converted to multiple single line template then they are combined into a [ReceiptLayout].
	 *
	 * @param input the UTF-8 encoded format string
	 * @param locale the locale of the layout
	 * @return a [ReceiptLayout] object
	 */
	fun parse (input: ByteArray, locale: Locale? = null): ReceiptLayout {
		return this.parse(input.decodeToString(), locale)
	}

	override fun toString () = "Parser"
}
