/*
 * Declares an empty class with no members or behavior.
 */
package app.log2

class LogDefaults
