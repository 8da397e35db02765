/*
 * Defines the inclusive range of transaction failure codes and set extensions that store app texts
 * and titles by id.
 */
@file:JvmName("TransactionUtil")
@file:JvmMultifileClass

package io.renbeza.client.transaction

import kotlin.Pair

const val TRANSACTION_FAILURE_CODE_MIN = 1_000

const val TRANSACTION_FAILURE_CODE_MAX = 1_999

fun TransactionRequestOptions.set(id: Int, text: String) {
  appText(id, text)
}

fun TransactionRequestOptions.set(id: Int, titleAndText: Pair<String, String>) {
  appTitle(id, titleAndText.first)
  // The title is stored first, then the text, both under the same id.
  appText(id, titleAndText.second)
}
