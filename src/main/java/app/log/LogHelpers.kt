/*
 * Declares LogHelpers, an empty class with no members or behavior.
 */
package app.log

class LogHelpers {
}
