@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import io.renbeza.client.domain.IntegratorEnvironment.KotlinEnvironment
import io.renbeza.client.fromByteArray
import io.renbeza.client.fromHexArray
import java.util.Objects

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

/**
 * Integrator details that uniquely identifies the entity integrating with Renbeza.
 *
 * @property id identity of the integrator. This must be unique across all applications. See [merchant].
 * @property merchant name of the merchant as seen by operator of the SoftPOS. If not given, [merchant] is equal to [id].
 * @property secret secret belonging to the identifier.
 * @property target the target SoftPOS application to offer the payments. Defaults to [RenbezaTarget.ANY].
 * @property environment details about the integrator framework.
 * @constructor creates the integrator from the secret credentials that uniquely identify it.
 */
class Integrator(
    val id: String,
    val merchant: String = id,
    val secret: IntArray,
    val environment: IntegratorEnvironment = KotlinEnvironment(),
    target: RenbezaTarget?
) {

    /**
     * Null is normalised to ANY, so this property is never null.
     */
    val target: RenbezaTarget = target ?: RenbezaTarget.ANY

    /**
     * Each secondary constructor passes a null target, which the primary maps to ANY.
     */
    constructor(id: String, merchant: String = id, secret: IntArray, environment: IntegratorEnvironment = KotlinEnvironment()) : this(id, merchant, secret, environment, null)

    /**
     * Byte secrets are converted to the IntArray form so equality and storage use one
     * representation.
     */
    constructor(id: String, merchant: String = id, secret: ByteArray, environment: IntegratorEnvironment = KotlinEnvironment(), target: RenbezaTarget?) : this(id, merchant, fromByteArray(secret), environment, target)

    constructor(id: String, merchant: String = id, secret: ByteArray, environment: IntegratorEnvironment = KotlinEnvironment()) : this(id, merchant, secret, environment, null)

    /**
     * Char secrets are read as hex before being stored.
     */
    constructor(id: String, merchant: String = id, secret: CharArray, environment: IntegratorEnvironment = KotlinEnvironment(), target: RenbezaTarget?) : this(id, merchant, fromHexArray(secret), environment, target)

    constructor(id: String, merchant: String = id, secret: CharArray, environment: IntegratorEnvironment = KotlinEnvironment()) : this(id, merchant, secret, environment, null)

    @Deprecated(message = "As of 1.5.3, use secret", replaceWith = ReplaceWith("secret"))
    val credentials: IntArray get() = secret

    /**
     * Secrets compare by content, not identity, so two integrators built from equal secret arrays
     * are equal.
     */
    override fun equals(other: Any?) = other is Integrator && (this === other || id == other.id && merchant == other.merchant && target == other.target && environment == other.environment && secret contentEquals other.secret)

    /**
     * The secret is left out of the hash, which is allowed since equal objects still hash equally;
     * it only adds collisions.
     */
    override fun hashCode() = Objects.hash(id, merchant, environment, target)

    /**
     * Example: id "a", merchant "b" gives "a-b:kotlin"; when id equals merchant only "b:kotlin" is
     * shown.
     */
    override fun toString(): String {
        val signature = if (id == merchant) "$merchant:$environment" else "$id-$merchant:$environment"
        val target = target
        // The target is appended only when it differs from ANY.
        return if (target == RenbezaTarget.ANY) signature else "$signature=>$target"
    }

}
