/*
 * Creates a DispatchHandler from a parent context, a dispatcher, a name and a thread-naming flag.
 */
package app.request

import android.os.Handler

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

internal object HandlerFactory {

    fun createHandler(parent: CoroutineContext, dispatcher: CoroutineDispatcher, name: String, threadNaming: Boolean): Handler = DispatchHandler(parent, dispatcher, name, threadNaming)

}
