/*
 * Provides a log scope that only records disposal in a flag and returns itself from
 * withConverters, ignoring the map.
 */
package app.logging.file

import app.log2.LogScope
import app.log2.ValueFormatter

internal class DisposableScope : LogScope {
    override fun dispose() {
        disposed = true
    }

    override var disposed = false

    override fun withConverters(converters: Map<Class<out Any>, ValueFormatter>): LogScope {
        return this
    }
}
