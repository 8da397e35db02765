/*
 * Exposes a fixed version string through a singleton object.
 */
package app.format

object Version {

    val version = "0.25.0"
}
