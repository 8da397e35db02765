/*
 * Defines the default opening, closing and separator strings for formatting collections.
 */
package app.log2

val defaultSeparators: Triple<String, String, String> = Triple("[", "]", ", ")
