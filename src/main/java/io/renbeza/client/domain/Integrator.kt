@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp

/**
 * The old names stay as aliases, so existing code still compiles and the IDE can offer the
 * replacement.
 */
@Deprecated(message = "As of 1.4.0, use PosData", replaceWith = ReplaceWith("PosData"))
typealias AppData = PosData

@Deprecated(message = "As of 1.5.3, use IntegratorSecret", replaceWith = ReplaceWith("IntegratorSecret"))
typealias IntegratorCredentials = IntegratorSecret

/** The integrator's secret as [Integrator.secret] keeps it. */
typealias IntegratorSecret = IntArray

/**
 * A plain String; per the annotation, the app reports POS data as unsupported below 1.9.0.
 */
@Compatibility(note = "Extras.EXTRA_POS_DATA", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, version = "1.9.0")
typealias PosData = String

/**
 * Destructuring order: id, merchant, secret, environment, target.
 */
operator fun Integrator.component1() = id

operator fun Integrator.component2() = merchant

operator fun Integrator.component3() = secret

operator fun Integrator.component4() = environment

operator fun Integrator.component5() = target
