@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import java.util.Currency

/**
 * Char, String and Int codes all resolve through BatchType.Types.of.
 */
fun batchTypeOf(type: Char): BatchType = BatchType.Types.of(type)

fun batchTypeOf(type: String): BatchType = BatchType.Types.of(type[0])

fun batchTypeOf(type: Int): BatchType = BatchType.Types.of(type)

/**
 * Destructuring order: batch number, type, date, currency, amount.
 */
operator fun Batch.component1(): String = batchNumber

operator fun Batch.component2(): BatchType? = batchType

operator fun Batch.component3(): Long = date

operator fun Batch.component4(): Currency = currency

operator fun Batch.component5(): Amount? = amount
