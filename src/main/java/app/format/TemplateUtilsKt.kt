/*
 * Helpers for text direction and for editing the templates of a TemplateList in place. The list
 * helpers cast templates to LinkedList, so they work only when the list really is one.
 */
@file:JvmName("ReceiptFormat")
@file:JvmMultifileClass

package app.format

import app.receipt.Template
import app.receipt.TemplateList
import java.util.LinkedList
import java.util.Locale

private const val AT = '@'

private const val COLON = ':'

private const val OPEN_BRACKET = '['

private const val CLOSE_BRACKET = ']'

private const val COMMA = ','

private const val OPEN_PAREN = '('

private const val CLOSE_PAREN = ')'

private const val OPEN_BRACE = '{'

private const val CLOSE_BRACE = '}'

private const val OPEN_ANGLE = '<'

private const val CLOSE_ANGLE = '>'

private const val EQUALS = '='

private const val PIPE = '|'

private const val HASH = '#'

/**
 * A null locale counts as left-to-right.
 */
val Locale?.ltr get() = !rtl

fun TemplateList.addTemplate(template: Template) = (templates as LinkedList<Template>).add(template)

/**
 * old must be in the list; otherwise indexOf gives -1 and set throws.
 */
fun TemplateList.replaceTemplate(old: Template, new: Template) {
    (templates as LinkedList<Template>).let { list -> list.set(list.indexOf(old), new) }
}

/**
 * push inserts at the front, unlike addTemplate, which appends.
 */
fun TemplateList.pushTemplate(template: Template) = (templates as LinkedList<Template>).push(template)

val Locale?.rtl
    get() = this != null && try {
        // Direction is judged from the first character of the display name in the locale's own
        // language; an empty name throws and yields false.
        when (Character.getDirectionality(getDisplayName(this)[0])) {
            Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> true
            else -> false
        }
    } catch (e: Exception) {
        false
    }
