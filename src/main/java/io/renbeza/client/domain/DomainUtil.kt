/*
 * Gives ReceiptToken, Store, Transaction, TransactionCvm, TransactionState and TransactionType
 * positional destructuring, adds surcharge-based amounts and a processor lookup to transactions,
 * and builds read-only sets and username/password pairs. JvmName with JvmMultifileClass lets Java
 * call these top-level functions through one DomainUtil facade class.
 */
@file:JvmName("DomainUtil")
@file:JvmMultifileClass

package io.renbeza.client.domain

import io.renbeza.client.RenbezaKey
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import java.util.Collections

/**
 * Destructuring a ReceiptToken yields token first, then scheme.
 */
operator fun ReceiptToken.component1() = token

operator fun ReceiptToken.component2() = scheme

/**
 * Duplicate elements collapse through toSet, and the returned wrapper throws on any attempt to
 * modify it.
 */
fun <T> unmodifiableSetOf(vararg elements: T): Set<T> = Collections.unmodifiableSet(elements.toSet())

/**
 * Destructuring binds by position, so val (id, acquirerStoreId, name) = store takes the first
 * three of ten components, and reordering these functions silently changes what existing
 * destructurings receive.
 */
operator fun Store.component1() = id

operator fun Store.component2() = acquirerStoreId

operator fun Store.component3() = name

operator fun Store.component4() = address

operator fun Store.component5() = zip

operator fun Store.component6() = city

operator fun Store.component7() = country

operator fun Store.component8() = phone

operator fun Store.component9() = businessRegistrationNumber

operator fun Store.component10() = timeZone

@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
typealias Par = String

@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
typealias PosReferenceNumber = String

/**
 * A null surcharge gives null; otherwise the surcharge becomes an Amount in the transaction
 * amount's currency.
 */
@Compatibility(operator = RenbezaApp.LessThan, outcome = Outcome.NULL, version = "2.1.0")
val Transaction.amountSurcharge: Amount?
    get() = surcharge?.let { surcharge -> amountOf(surcharge, amount.currency) }

/**
 * A null surcharge counts as 0, so an amount of 1000 with surcharge 150 gives 850, and with no
 * surcharge gives 1000.
 */
@Compatibility(operator = RenbezaApp.LessThan, outcome = Outcome.DEFAULT, version = "2.1.0")
val Transaction.amountWithoutSurcharge: Amount
    get() = amount - (surcharge ?: 0L)

/** Returns the processor whose terminal prefix starts this terminal id, ignoring case, or `null` if none does. */
fun String?.processor(): PaymentProcessors? = this?.let { signatura -> PaymentProcessors.values().firstOrNull { signatura.startsWith(it.terminalPrefix, true) } }

/**
 * Transaction components run entity, requestId, batchNumber, date, aid, partialPan, amount, type,
 * state.
 */
operator fun Transaction.component1() = entity

operator fun Transaction.component2() = requestId

operator fun Transaction.component3() = batchNumber

operator fun Transaction.component4() = date

operator fun Transaction.component5() = aid

operator fun Transaction.component6() = partialPan

operator fun Transaction.component7() = amount

operator fun Transaction.component8() = type

operator fun Transaction.component9() = state

operator fun TransactionCvm.component1() = name

operator fun TransactionCvm.component2() = unknown

operator fun TransactionState.component1() = name

operator fun TransactionState.component2() = unknown

/**
 * final comes third, after name and unknown.
 */
operator fun TransactionState.component3() = final

operator fun TransactionType.component1() = name

operator fun TransactionType.component2() = unknown

/**
 * The [username] with the [password] that the `key` already encrypted.
 */
@JvmOverloads
fun usernamePasswordOf(username: CharArray, password: ByteArray, key: RenbezaKey, unlockToken: CharArray? = null) =
    UsernamePassword(username, EncryptedPassword(password, key), unlockToken)
