/*
 * Declares a class with no members, constructor parameters or state.
 */
package app.codec

class EmptyHolder
