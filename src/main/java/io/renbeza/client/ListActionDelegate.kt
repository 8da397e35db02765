package io.renbeza.client

/**
 * A list of processing actions delegate that implements the actions onSuccess(request, result) callback
 * to invoke [callOnSuccess] with the listed result and its chunk. The latter is to be implemented
 * by lists of processing actions.
 */
open class ListActionDelegate(arity: Int): ActionDelegate(arity) {

    override fun onSuccess(request: Request, result: Any?) {
        // The result must be a Pair whose second element is the chunk; any other shape fails the
        // cast with ClassCastException.
        val tuple = result as Pair<*, ChunkedList.Chunk>
        callOnSuccess(request, tuple.first, tuple.second)
    }

    open fun callOnSuccess(request: Request, result: Any?, chunk: ChunkedList.Chunk) {
        throw AbstractMethodError("!l:100") // must be overridden by subclasses
    }

}
