/*
 * Marker interface with no members, implemented by every style singleton, UppercaseStyle included.
 */
package app.receipt

interface StyleMarker
