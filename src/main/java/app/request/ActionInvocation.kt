/*
 * Represents one call of an action with up to five positional arguments, and checks it against its
 * ActionConfig before and while it runs. A message id is resolved through the connection's
 * protocol and then stays fixed for the life of the invocation. Responses are routed by that id
 * through dispatchResponse to this invocation's own copy of the descriptor's callbacks.
 * validateArguments checks the adapter's own failure state first, then each descriptor parameter
 * against the argument at the same position, then an optional callback argument, stopping at the
 * first failure; checkPrivilege feeds both the parameter and callback checks.
 */
package app.request

import app.bundle.ClientConnection
import app.bundle.ConstantValue
import app.bundle.toProxyOrNull
import app.codec.MessageId
import app.codec.TaskKey
import app.log.Logger3
import app.request.ActionConfig.Param
import io.renbeza.client.Action
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.Privilege
import io.renbeza.client.Privileges
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import java.util.LinkedHashMap

class ActionInvocation<A : Action<*>>(

    val action: A,
    val descriptor: ActionConfig<A>,
    arg1: Any? = null,
    arg2: Any? = null,
    arg3: Any? = null,
    arg4: Any? = null,
    arg5: Any? = null

) {

    var messageId: MessageId? = null
        private set
    /**
     * A copy of the descriptor's callback map, so removing answered callbacks here leaves the
     * descriptor's map untouched.
     */
    private val pendingCallbacks = LinkedHashMap(descriptor.callbackMap)
    /**
     * Index 0 holds arg1; getArgument takes 1-based positions and shifts them down by one.
     */
    val arguments = arrayOf(arg1, arg2, arg3, arg4, arg5)

    /**
     * Both the protocol and the resolver result are required; if either is null, a failure with
     * code 310 and detailed code 127 is thrown.
     */
    internal fun resolveMessageId(connection: ClientConnection): MessageId {
        val version = connection.getProtocol()
            ?: throw ClientFailure(code = 310, detailedCode = 127, message = "!protocol: $this").asFailureException()
        val messageId = descriptor.messageIdResolver.create(this, version)
            ?: throw ClientFailure(code = 310, detailedCode = 127, message = "!messageId: $version - $this").asFailureException()
        val storedId = this.messageId
        // The first resolved id is stored; any later call must resolve to the same id or it
        // throws, so responses cannot be re-routed to a different id mid-request.
        when {
            storedId == null -> this.messageId = messageId
            messageId != storedId -> throw ClientFailure(
                code = 310,
                detailedCode = 127,
                message = "$messageId != $storedId: $version - $this"
            ).asFailureException()
        }
        return messageId
    }

    val isFlagSet get() = descriptor.isInternal

    /**
     * Actions that are neither internal nor carry privileges print wrapped in angle brackets, e.g.
     * "<X>".
     */
    override fun toString() = if (descriptor.isInternal || privileges.isNotEmpty()) "$action"
    else "<$action>"

    /**
     * Returns false when no callback is registered for the id, true for an ordinary callback, and
     * the callback itself when it is a Param.
     */
    fun dispatchResponse(request: Request2, messageId: MessageId, data: Any?): Any? {
        val callback = pendingCallbacks[messageId] ?: return false
        // The callback stays registered unless its handler returns true, so it can receive several
        // responses for the same id.
        if (callback.invokeHandler(request, data) == true) pendingCallbacks.remove(messageId)
        // parameter callbacks are handed back to the caller, all others report plain success
        return if (callback !is Param) true else callback
    }

    /**
     * Returns null when the check passes, otherwise a failure whose code, detailed code and
     * message say which check refused; the severity is the usage plus 70.
     */
    internal fun checkPrivilege(
        capabilities: CapabilitiesImpl?,
        privilege: Privilege?,
        usage: Int,
        arg: Any? = null
    ): ClientFailure? {
        // Missing capabilities or capability 1 skips every check. With a privilege, an unknown one
        // gives 310 and one not held gives 300. One that is held but not among this action's
        // privileges gives 310 unless an argument is being checked. Without a privilege, only
        // internal actions pass.
        val invalid = if (capabilities == null || capabilities.hasCapability(1)) null
        else when {
            privilege != null -> when {
                privilege.unknown -> 310
                !capabilities.privileges.contains(privilege) -> 300
                arg == null && !privileges.contains(privilege) -> 310
                else -> null
            }
            descriptor.isInternal -> null
            else -> 300
        }
        return if (invalid == null) null else {
            // Example: privilege P not held and arg "x" give code 300, detailed code 112 and
            // message "!P: x"; with no privilege and no arg the message is "!privilege" with 110.
            val subCode =
                if (privilege == null) 110
                else if (arg == null) 111
                else 112
            val issue = "${privilege ?: "privilege"}${if (arg == null) "" else ": $arg"}"
            ClientFailure(
                code = invalid,
                detailedCode = subCode,
                severity = usage + 70,
                message = "!$issue"
            )
        }
    }

    /**
     * A ClientFailure stored as an argument is raised rather than returned; any other value is
     * cast to T.
     */
    inline fun <reified T : Any> getArgument(index: Int): T {
        val arg = arguments[index - 1]
        if (arg is ClientFailure) arg.raiseFailureException()
        return T::class.java.cast(arg)
    }

    inline fun <reified T : Any> getArgument(param: Param): T? {
        val arg = arguments[param.ordinal - 1]
        if (arg is ClientFailure) arg.raiseFailureException()
        return T::class.java.cast(arg)
    }

    internal fun checkCallbackArgument(
        capabilities: CapabilitiesImpl?,
        privilege: Privilege?,
        usage: Int
    ): ClientFailure? = checkPrivilege(capabilities,privilege, usage)

    /**
     * Returns the failing code paired with its detail, or NULL_PAIR when everything passes. For
     * parameter failures the detail is itself a pair of the reason (or the argument when no reason
     * is given) and the parameter ordinal.
     */
    internal fun validateArguments(
        log: Logger3?,
        usage: Int,
        callbackArg: Any? = null,
        callbackParam: Param? = null,
        capabilities: CapabilitiesImpl?,
        compatibility: ClientCompatibility = ClientCompatibility.NONE
    ): Pair<Int?, Any?> {
        if (action is ActionAdapter<*>) {
            // A failure queued by CallbackDispatcher wins over all other checks; it reports its
            // detailed code when it is a ClientException and 1003 otherwise.
            val first = CallbackDispatcher.takePending().first
            if (first != null) {
                return ((first as? ClientException)?.detailedCode ?: 1003) to first
            }
            // bit 0 flags the action itself, bit n flags argument #n
            val lowestOneBit = Integer.lowestOneBit(action.invalid)
            // Only the lowest set bit counts. Example: invalid = 0b0110 has lowest bit 2 with one
            // trailing zero, so argument #1 is reported using arguments[0]; invalid = 0b0001 gives
            // index 0 and code 1005.
            val invalidIndex = if (lowestOneBit <= 0) -1 else Integer.numberOfTrailingZeros(lowestOneBit)
            if (invalidIndex >= 0) {
                if (invalidIndex > 0) {
                    return 1002 to ("missing or invalid #$invalidIndex: ${arguments[invalidIndex - 1]}" to invalidIndex)
                }
                return 1005 to null
            }
        }
        // Parameters are matched to arguments by list position, and the first failing parameter
        // ends the scan, so later arguments go unchecked.
        for ((paramIndex, param) in descriptor.params.withIndex()) {
            val arg = arguments[paramIndex]
            val (index, reason) = validateArgument(
                log,
                arg,
                param,
                usage,
                compatibility,
                capabilities
            )
            if (index != null) return index to ((reason ?: arg) to param.ordinal)
        }
        // The callback argument is checked only after every positional argument has passed.
        if (callbackParam != null) {
            val (index, reason) = validateArgument(
                log,
                callbackArg,
                callbackParam,
                usage,
                compatibility,
                capabilities
            )
            if (index != null) return index to ((reason ?: callbackArg) to callbackParam.ordinal)
        }
        return NULL_PAIR
    }

    /**
     * The when below is ordered, so the first matching branch decides; e.g. a ClientFailure
     * argument reports its own code before any type check runs.
     */
    internal fun validateArgument(
        log: Logger3?,
        arg: Any?,
        param: Param?,
        usage: Int,
        compatibility: ClientCompatibility,
        capabilities: CapabilitiesImpl?
    ): Pair<Int?, Any?> {
        // check privileges
        val privilege = param?.privilege
        // Privileges are checked only for non-null arguments, and a refusal reports the privilege
        // failure's detailed code, which is 112 here because an argument is passed.
        if (privilege != null && arg != null) {
            val invalidPrivilege = checkPrivilege(capabilities, privilege, usage, arg)
            if (invalidPrivilege != null) return invalidPrivilege.detailedCode to invalidPrivilege
        }
        val outcome = when {
            // With no parameter declared, any non-null argument fails with 1001.
            param == null -> when (arg) {
                null -> NULL_PAIR
                else -> 1001 to "!$arg"
            }
            arg == null -> {
                when {
                    param.nullable -> NULL_PAIR
                    else -> 1000 to "!null"
                }
            }
            arg is ClientFailure -> {
                arg.detailedCode to arg
            }
            arg is Throwable -> {
                950 to arg
            }
            // Under FULL compatibility and a usage other than 1, a parameter newer than the
            // client's version or protocol fails with 152; the other cases are only logged further
            // down.
            usage != 1 && capabilities != null && compatibility == ClientCompatibility.FULL && param.version != null && capabilities.currentDescriptor().version < param.version -> {
                152 to "!version: ${capabilities.currentDescriptor().version} < ${param.version}: $arg"
            }
            usage != 1 && capabilities != null && compatibility == ClientCompatibility.FULL && param.protocol != null && capabilities.protocol < param.protocol -> {
                152 to "!protocol: ${capabilities.protocol} < ${param.protocol}: $arg"
            }
            // TaskKey values are accepted only by parameters marked chunkable.
            arg is TaskKey && !param.chunkable -> {
                1009 to "!chunkable: $arg"
            }
            // Type 2 needs a non-blank String with no NON_ALPHANUMERIC match, no longer than size
            // when size is set; e.g. size 8 and "abcdefghij" fail with 1042 and "!abcdefghij: 10 >
            // 8".
            param.type == 2 -> {
                when {
                    arg !is String ->   {
                        1040 to "!${arg::class.java.simpleName}"
                    }
                    arg.isBlank() -> {
                        1000 to "!empty"
                    }
                    NON_ALPHANUMERIC.containsMatchIn(arg) -> {
                        1041 to "!$arg: ${NON_ALPHANUMERIC.pattern}"
                    }
                    else -> {
                        val paramSize = param.size
                        if (paramSize != null && arg.length > paramSize) {
                            1042 to "!$arg: ${arg.length} > $paramSize"
                        } else NULL_PAIR
                    }
                }
            }
            // Same checks as type 2 but against NON_TOKEN_CHARACTER, with codes 1043 to 1045.
            param.type == 3 -> {
                when {
                    arg !is String -> 1043 to "!${arg::class.java.simpleName}"
                    arg.isBlank() -> 1000 to "!empty"
                    NON_TOKEN_CHARACTER.containsMatchIn(arg) -> 1044 to "!$arg: ${NON_TOKEN_CHARACTER.pattern}"
                    else -> {
                        val paramSize = param.size
                        if (paramSize != null && arg.length > paramSize) {
                            1045 to "!$arg: ${arg.length} > $paramSize"
                        } else NULL_PAIR
                    }
                }
            }
            param.type == 1 -> {
                when {
                    arg !is CharSequence -> 1046 to "!${arg::class.java.simpleName}"
                    arg.isBlank() -> 1000 to "!empty"
                    else -> {
                        val paramSize = param.size
                        if (paramSize != null && arg.length > paramSize)
                            1047 to "!$arg: ${arg.length} > $paramSize"
                        else NULL_PAIR
                    }
                }
            }
            // A value that is not a UUID still passes when its toString parses as one.
            param.type == 5 -> {
                if (arg !is java.util.UUID) {
                    try {
                        java.util.UUID.fromString(arg.toString())
                        NULL_PAIR
                    } catch (exc: Exception) {
                        1050 to "!UUID: $arg"
                    }
                } else NULL_PAIR
            }
            // Values with no proxy fail with 1008, and values whose proxy is a ConstantValue fail
            // with 1007.
            param.type == 4 -> {
                when (arg.toProxyOrNull()) {
                    null -> 1008 to "!type: $arg"
                    is ConstantValue -> 1007 to "!unknown: $arg"
                    else -> NULL_PAIR
                }
            }
            // Amount and Scheme are checked only when no typed branch above matched. Amounts must
            // not be negative and, when capabilities are known, must use a supported currency.
            arg is Amount -> when {
                arg.minor < 0L -> {
                    1013 to "$arg < 0 ${arg.currency}"
                }
                capabilities != null && !capabilities.supportedCurrencies.contains(arg.currency) -> {
                    1020 to "$arg != ${capabilities.supportedCurrencies}"
                }
                else -> NULL_PAIR
            }
            // With capabilities, a scheme passes if it is NO_SCHEME or its id matches a supported
            // one; without them, only a negative id fails.
            arg is Scheme -> when {
                capabilities != null -> {
                    if (arg == Scheme.NO_SCHEME || capabilities.supportedSchemes.any { scheme -> scheme.id == arg.id }) NULL_PAIR
                    else 1030 to "$arg != ${capabilities.supportedSchemes}"
                }
                arg.id < 0 -> 1030 to null
                else -> NULL_PAIR
            }
            else -> NULL_PAIR
        }
        // For usage 2 without FULL compatibility, a passing parameter that is too new for the
        // client's version or protocol is only logged at level 3 and never rejected.
        if (outcome == NULL_PAIR && param != null && compatibility != ClientCompatibility.FULL && usage == 2 && capabilities != null) {
            val unsupported = when {
                param.version != null && capabilities.currentDescriptor().version < param.version -> "!version: ${capabilities.currentDescriptor().version} < ${param.version}"
                param.protocol != null && capabilities.protocol < param.protocol -> "!protocol: ${capabilities.protocol} < ${param.protocol}"
                else -> null
            }
            if (log != null && unsupported != null && log.isLoggable(3)) log.log(3,
                "Unsupported action parameter: [%s] %s: %s -> %s",
                param.ordinal,
                unsupported,
                arg,
                action
            )
        }
        return outcome
    }

    fun removeCallback(messageId: MessageId) {
        pendingCallbacks.remove(messageId)
    }

    /**
     * Matches by identity, either the action itself or, for an ActionAdapter, its delegate.
     */
    fun matchesAction(action: Action<*>?): Boolean {
        if (action == null) return false
        if (this.action === action) return true
        if (!(this.action is ActionAdapter<*> && this.action.delegate === action)) return false
        return true
    }

    val privileges get() = action.privilegesOf(descriptor.actionType)

    /**
     * With several privileges and no resolver, picks the first whose late flag matches whether the
     * first argument is null (null prefers late), falling back to the first; e.g. [A(late), B]
     * with arg1 "x" picks B. With one or none, returns the first or null.
     */
    fun selectPrivileges() = privileges.let {
        if (it.size > 1) {
            val resolver = descriptor.privilegeResolver
            if (resolver == null) {
                it.firstOrNull { p -> arguments[0].let { arg1 -> if (arg1 == null) p.late else !p.late } } ?: it.firstOrNull()
            } else resolver(this)
        } else it.firstOrNull()
    }

}
