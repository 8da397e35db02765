/*
 * Empty class with no state, members or behaviour of its own.
 */
package app.domain

class Filler
