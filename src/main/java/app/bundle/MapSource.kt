/*
 * A source that exposes its values as a map keyed by string.
 */
package app.bundle

interface MapSource<T> {
    val entries: Map<String, T>
}
