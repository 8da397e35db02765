/*
 * Declares a callback that maps an exception and a ReceiptLayout to the layout to use; by default
 * the layout is returned unchanged.
 */
package app.format

import app.receipt.ReceiptLayout
import java.io.IOException

fun interface ErrorHandler {

    @Throws(IOException::class)
    fun handle(e: Exception, x: ReceiptLayout): ReceiptLayout

    companion object {

        /**
         * Inside the lambda, handle resolves to the companion function below, not to the interface
         * method.
         */
        val IDENTITY: ErrorHandler = ErrorHandler { e, x -> handle(e, x) }

        // Ignores the error and keeps the layout unchanged.
        fun handle(e: Exception, x: ReceiptLayout): ReceiptLayout {
            return x
        }

        @JvmStatic
        fun noop() {}

        @JvmStatic
        fun defaultHandler(): ErrorHandler {
            return IDENTITY
        }
    }
}
