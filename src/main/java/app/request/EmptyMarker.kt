/*
 * Marker type with no members.
 */
package app.request

class EmptyMarker
