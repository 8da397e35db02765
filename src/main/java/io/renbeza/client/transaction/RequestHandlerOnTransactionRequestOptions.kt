package io.renbeza.client.transaction

import io.renbeza.client.RequestHandlerOnRequestOptions

/**
 * Called with a transaction request and its options (a [TransactionRequestOptions]) before the
 * request is sent, so the caller can change them.
 */
fun interface RequestHandlerOnTransactionRequestOptions : RequestHandlerOnRequestOptions
