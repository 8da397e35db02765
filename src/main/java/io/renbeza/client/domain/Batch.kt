@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import java.util.Currency

/**
 * Credit card batch reference.
 */
interface Batch : Output, Comparable<Batch> {

    val batchNumber: String

    /**
     * A raw Long value; its unit is not defined here.
     */
    val date: Long

    val currency: Currency

    /**
     * Gross amount.
     */
    @Compatibility(operator = RenbezaApp.LessThan, outcome = Outcome.NULL, version = "1.7.0")
    val amount: Amount?

    @Compatibility(operator = RenbezaApp.LessThan, outcome = Outcome.NULL, version = "1.5.0")
    val batchType: BatchType?

    override fun equals(other: Any?): Boolean

    /**
     * Must agree with equals, since batches are compared and may be used as keys.
     */
    override fun hashCode(): Int

    /**
     * Ordering should be consistent with equals for sorted collections.
     */
    override fun compareTo(other: Batch): Int

    override fun immutable(): Boolean

    /**
     * @param index      The suggested index of the batch that this batch represents; may be `null`.
     * @param logLevel   The suggested level at which this batch is to be logged; may be `null`.
     * @param tag        The suggested recipient of this batch; may be `null`.
     */
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T

    override fun toString(): String

}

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
