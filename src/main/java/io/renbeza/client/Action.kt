/*
 * Declares the contract for an action: a success arrives through onSuccess with the typed result,
 * and failure falls back to FailureHandler's default. The nested Callback answers a response code
 * and expiry, and accepts or aborts values per request; ChunkableCallback also processes chunks.
 */
package io.renbeza.client

/**
 * @param R The result type to be returned in [onSuccess] on a successful request.
 */
interface Action<R> : FailureHandler {

    fun onSuccess(request: Request, result: R)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) =
            super.onFailure(manager, request, failure)

    interface Callback<T> {
        fun responseTo(): Int
        fun expires(): Long

        @Deprecated("As of 1.4.4, use Action.Callback.invoke", ReplaceWith("invoke"))
        fun accept(request: Request, value: T): Boolean
        operator fun invoke(request: Request, value: T): Boolean
        fun abort(request: Request, detailedCode: Int, reason: String? = null): Boolean
    }

    interface ChunkableCallback<T> : Callback<T>, Chunkable {
        override fun processChunk(current: ChunkedList.Chunk): Boolean
    }

    interface AwaitingCallbackMethod : CallbackMethod

    interface Caller
}
