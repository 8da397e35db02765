package app.request

import app.codec.MessageId
import app.codec.ProtocolVersion
import io.renbeza.client.Action
import io.renbeza.client.contains
import io.renbeza.client.Privileges
import io.renbeza.client.capitalize
import io.renbeza.client.domain.IntegratorEnvironment
import io.renbeza.client.domain.MauiEnvironment
import io.renbeza.client.meta.Require
import java.util.Locale

/*
 * Assorted helper functions used across the request layer.
 */

internal const val DEFAULT_RETRIES = 5

/**
 * These four flags are only named boolean constants; nothing in this file reads them.
 */
internal const val PRIMARY_FLAG = true

internal const val SECONDARY_FLAG = false

internal const val TERTIARY_FLAG = true

internal const val QUATERNARY_FLAG = false

/** Matches any character that is not an ASCII letter or digit. */
internal val NON_ALPHANUMERIC = Regex("[^a-zA-Z0-9]")

/** Matches any character that is not an ASCII letter, a digit or one of `*+./=-_\`. */
internal val NON_TOKEN_CHARACTER = Regex("[^a-zA-Z0-9*+./=\\-_\\\\]")

/** A pair holding two nulls. */
internal val NULL_PAIR: Pair<Int?, Any?> = Pair(null, null)

/** False only when the action of this invocation is a [FailureAwareAction] that is not retryable. */
internal val ActionInvocation<*>?.checkQuarantine: Boolean get() = this?.action?.let { if (it is FailureAwareAction) it.isRetryable() else true } != false

/** Throws an environment-appropriate [ClientException] built from the given details. */
internal fun IntegratorEnvironment.throwException(
    callbackId: Int?,
    message: String?,
    detailedCode: Int? = null,
    cause: Throwable? = null
): Nothing {

    // Declared as Nothing, so callers can use it where a value is expected, for example after
    // `?:`.
    throw toException(callbackId, message, detailedCode, cause)

}

/** Resolves this handler: itself if a Boolean, the result of a [Param] for [request] and [arg], otherwise null. */
internal fun Any?.invokeHandler(request: ClientRequest, arg: Any?): Boolean? = when (val result = this) {

    is Boolean -> result
    is ActionConfig.Param -> result.done(request, arg)
    else -> null

}

/** Maps this environment to the most specific [ClientException] subclass (MAUI/Xamarin/otherwise). */
internal fun IntegratorEnvironment.toException(
    callbackId: Int?,
    message: String?,
    detailedCode: Int? = null,
    cause: Throwable? = null,
): ClientException = when (this) {

    is MauiEnvironment -> MauiException(callbackId, message, detailedCode, cause)
    is IntegratorEnvironment.XamarinEnvironment -> XamarinException(callbackId, message, detailedCode, cause)
    else -> ClientException(environmentName(this), callbackId, message, detailedCode, cause)

}

/** Whether this environment is a MAUI or Xamarin binding, whose callback names are qualified with the environment name. */
internal val IntegratorEnvironment.binding: Boolean get() = this is MauiEnvironment || this is IntegratorEnvironment.XamarinEnvironment

/** Returns [name] unchanged, or prefixed with the capitalised environment name if this is a binding not yet named in it. */
internal fun IntegratorEnvironment.qualifyName(name: String): String = if (binding && !name.contains(environmentName(this), true)) environmentName(this).capitalize(Locale.US) + name else name

/** The [Privileges] declared (via [Require]) for this action, resolved against its [actionType]. */
internal fun Action<*>.privilegesOf(actionType: Class<*> = Action::class.java): Set<Privileges> = collectPrivileges(actionType)

/** Returns a function that ignores its argument and yields the first of [privileges] that [client] grants. */
internal fun <A : Action<*>> privilegesFilter(client: ClientImpl, vararg privileges: Privileges): (ActionInvocation<A>) -> Privileges? {
    // The lambda asks the client on every call, so grants that change after the filter is built
    // are still seen. The invocation argument is never read.
    return { client.firstGranted(*privileges) }
}

/** Returns the first of [privileges] that this client grants, or null if none are granted. */
internal fun ClientImpl.firstGranted(vararg privileges: Privileges): Privileges? = privileges.firstOrNull { this.contains(it) }

/** A [ProtocolFactory] that always yields [messageId]. */
internal fun constantPolicy(messageId: MessageId): ProtocolFactory {
    return object : ProtocolFactory {
        /**
         * Ignores both the invocation and the protocol version.
         */
        override fun create(action: ActionInvocation<*>, protocol: ProtocolVersion) = messageId
        override fun toString() = messageId.description
    }
}

/** A [ProtocolFactory] that yields [atOrAbove] for protocols at or above [threshold], otherwise [below]. */
internal fun thresholdPolicy(threshold: ProtocolVersion, atOrAbove: MessageId, below: MessageId): ProtocolFactory {
    return object : ProtocolFactory {
        /**
         * A protocol equal to threshold gets atOrAbove.
         */
        override fun create(action: ActionInvocation<*>, protocol: ProtocolVersion) = if (protocol >= threshold) atOrAbove else below
        /**
         * Only atOrAbove is shown, so the description never mentions the below id.
         */
        override fun toString() = atOrAbove.description
    }
}

/** Collects the [Privileges] from all [Require]-annotated action interfaces implemented by this action. */
internal fun Action<*>.collectPrivileges(actionType: Class<*>): Set<Privileges> = findActionInterfaces(actionType, if (this is ActionAdapter) this.actionType else javaClass).fold(mutableSetOf<Privileges>()) { privileges, type ->
    type.getAnnotation(Require::class.java)?.let { privileges.addAll(it.privileges) }
    // The same set is passed through every step. Types without Require add nothing, and a
    // privilege declared on several interfaces is kept once.
    privileges
}

/** The interfaces in the hierarchy of [type] (itself included) assignable to [actionType], when [actionType] is an interface. */
internal fun findActionInterfaces(actionType: Class<*> = Action::class.java, type: Class<*>): Set<Class<*>> = mutableSetOf<Class<*>>().also {
    // The set also serves as the visited set for the recursive walk.
    findActionInterfaces(actionType, type, it)
}

/** Depth-first collection into [types] of action interfaces declared implicitly via inheritance. */
internal fun findActionInterfaces(actionType: Class<*>, type: Class<*>, types: MutableSet<Class<*>>) {

    // Anything assignable to an interface actionType is added, including type itself when it is a
    // class. When actionType is a class, nothing is added, though the whole hierarchy is still
    // walked.
    if (actionType.isAssignableFrom(type) && actionType.isInterface) types.add(type)

    for (clazz in type.interfaces) {
        // Skips types already collected, so an interface reached through several paths is walked
        // once. Types that were not added may be walked again.
        if (!types.contains(clazz)) {
            findActionInterfaces(actionType, clazz, types)
        }
    }

    // The walk ends where superclass is null, as it is for interfaces and Object.
    type.superclass?.let {
        if (!types.contains(it)) {
            findActionInterfaces(actionType, it, types)
        }
    }

}

/**
 * The request layer's exception helpers under the name the callback dispatcher, the chunked list
 * callback and the action configs call them by.
 */
internal object Exceptions {

    /** Whether [environment] is a binding (MAUI/Xamarin), whose suppressed callback failures are logged and wrapped. */
    fun isValidEnvironment(environment: IntegratorEnvironment?): Boolean = environment?.binding == true

    /** Whether [environment] is a binding (MAUI/Xamarin), which gets the plain elements of a chunked list. */
    fun isSandbox(environment: IntegratorEnvironment?): Boolean = environment?.binding == true

    /** The [ClientException] of [environment] ([toException]); without one, a plain client exception. */
    fun createFailure(environment: IntegratorEnvironment?, callbackId: Int?, message: String?, detailedCode: Int? = null, cause: Throwable? = null): ClientException =
        environment?.toException(callbackId, message, detailedCode, cause) ?: ClientException("client", callbackId, message, detailedCode, cause)

    /** The message id resolver that always yields [messageId] ([constantPolicy]). */
    fun resolverFor(messageId: MessageId): ProtocolFactory = constantPolicy(messageId)
}
