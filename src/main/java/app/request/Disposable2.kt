/*
 * Adds to Disposable a dispose method whose clear flag defaults to false.
 */
package app.request

import app.timing.Disposable

interface Disposable2 : Disposable {

    override val disposed: Boolean

    fun dispose(clear: Boolean = false)

}
