/*
 * Holds the fixed setup for one action type: its module, flags, up to five parameter descriptors,
 * result flags, timeouts and callback ids. Flags not passed are derived from which marker
 * interfaces the action class implements, so the same settings follow from the type alone. The
 * nested Param and ParamFlags classes describe single arguments and the result, and their
 * factories fill in ordinals and defaults. Configs compare equal by action class only, so one
 * config stands for each action type in sets and maps. Derived text and the callback map are built
 * lazily on first use.
 */
package app.request

import app.codec.MessageId
import app.codec.ProtocolVersion
import app.constants.ErrorMessageIds
import io.renbeza.client.Action
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privilege
import io.renbeza.client.Privileges
import io.renbeza.client.ProcessingAction
import io.renbeza.client.transaction.TransactionAction

/**
 * Defaults are evaluated in order, so configured is derived from actionType and readOnly: it is
 * true only for a TransactionAction type that is not read-only.
 */
class ActionConfig<A : Action<*>>(
        val module: Int,
        val actionType: Class<out A>,
        internalCallback: Boolean,
        val messageIdResolver: ProtocolFactory,
        readOnly: Boolean = true,
        val authenticated: Boolean? = true,
        configured: Boolean = TransactionAction::class.java.isAssignableFrom(actionType) && !readOnly,
        param1: Param? = null,
        param2: Param? = null,
        param3: Param? = null,
        param4: Param? = null,
        param5: Param? = null,
        val result: ParamFlags = ParamFlags.create(),
        val timeout: Long?,
        // Half of the timeout, or half of 30 seconds when no timeout is given.
        val durationLimit: Long = (timeout ?: 30_000) / 2,
        callback: Array<out Pair<MessageId, *>> = arrayOf<Pair<MessageId, *>>(),
        val privilegeResolver: ((RequestInfo<A>) -> Privileges)? = null,
        val onResult: ((Request2) -> Unit)? = null,
        val options: ((RequestSettings) -> Unit)? = null
) {
    val isReadOnly: Boolean = readOnly
    val isConfigured: Boolean = configured

    /**
     * True when the caller asks for it or when the action type implements NoCallbackAction, so the
     * marker cannot be switched off by the flag.
     */
    val isInternal: Boolean = internalCallback || NoCallbackAction::class.java.isAssignableFrom(actionType)

    val mustRemainInBackground: Boolean = MustRemainInBackground::class.java.isAssignableFrom(actionType)
    /**
     * Null slots are dropped, so positions shift: with only param2 and param4 set, params[0] is
     * param2 and paramCount is 2; use each Param's ordinal, not its index, to find its slot.
     */
    val params: List<Param> = listOfNotNull(param1, param2, param3, param4, param5)
    val paramCount: Int = params.size
    val callbackMap: Map<MessageId, Any?> by lazy {
        // associateBy keeps the last value for a repeated id, so a later pair in callback wins
        // over an earlier one.
        callback.associateBy({ it.first }, { it.second }).let {
            // Processing actions get two extra ids for this module, both mapped to false.
            if (ProcessingAction::class.java.isAssignableFrom(actionType)) {
                // Map plus lets the right side win, so these two false entries replace any value
                // callback gave for the same ids.
                it + mapOf(
                        ErrorMessageIds.id30.copy(module = module) to false,
                        ErrorMessageIds.id50.copy(module = module) to false
                )
            } else {
                it
            }
        }
    }
    /**
     * Built once on the first describe or toString call, with no locking around the first build.
     */
    private val description: String by lazy(LazyThreadSafetyMode.NONE) {
        "$messageIdResolver: $params: $result"
    }

    fun describe() = description

    /**
     * Returns the first param whose type matches, or null; a Param built with no type has type 0,
     * so findParam(0) also finds those.
     */
    fun findParam(type: Int) = params.find { it.type == type }

    /**
     * Takes the module from the message id and builds the resolver with Exceptions.resolverFor,
     * then forwards everything else unchanged; durationLimit again defaults to half the timeout,
     * e.g. 8_000 gives 4_000 and null gives 15_000.
     */
    constructor(
            type: Class<out A>,
            internalCallback: Boolean,
            messageId: MessageId,
            readOnly: Boolean = true,

            authenticated: Boolean? = true,
            configured: Boolean = TransactionAction::class.java.isAssignableFrom(type) && !readOnly,

            param1: Param? = null,
            param2: Param? = null,
            param3: Param? = null,
            param4: Param? = null,
            param5: Param? = null,

            result: ParamFlags = ParamFlags.create(),

            timeout: Long?,
            durationLimit: Long = (timeout ?: 30_000) / 2,

            callback: Array<out Pair<MessageId, *>> = arrayOf<Pair<MessageId, *>>(),

            privilegeResolver: ((RequestInfo<A>) -> Privileges)? = null,
            onResult: ((Request2) -> Unit)? = null,
            options: ((RequestSettings) -> Unit)? = null
    ) : this(
            messageId.module,
            type,
            internalCallback,
            Exceptions.resolverFor(messageId),
            readOnly,
            authenticated,
            configured,
            param1, param2, param3, param4, param5,
            result,
            timeout, durationLimit,
            callback,
            privilegeResolver,
            onResult,
            options
    )

    /**
     * Only actionType is compared, so two configs for the same class with other modules, params or
     * timeouts are equal; hashCode uses the same field to keep hashed collections consistent.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is ActionConfig<*> -> false
        other === this -> true
        else -> actionType == other.actionType
    }

    override fun hashCode(): Int = actionType.hashCode()
    override fun toString(): String = describe()

    /**
     * The constructor defaults nullable to true, while create defaults it to false, so
     * ParamFlags() and ParamFlags.create() differ.
     */
    class ParamFlags(val nullableFlag: Boolean = true, val chunkableFlag: Boolean = false) {

        val isChunkable: Boolean
            get() = chunkableFlag

        val isNullable: Boolean
            get() = nullableFlag

        // Chunkable flags add ":?", e.g. nullable true and chunkable true print "true:?", and
        // chunkable false prints just "true".
        override fun toString(): String = chunkableFlag.let { if (it) "$nullableFlag:?" else nullableFlag.toString() }

        companion object {

            fun create(
                    nullable: Boolean = false,
                    chunkable: Boolean = false
            ): ParamFlags = ParamFlags(nullable, chunkable)

        }
    }

    /**
     * done tells, for a request and a value, whether this param is finished; by default it never
     * is.
     */
    class Param(
            val ordinal: Int,
            type: Int? = null,
            val nullable: Boolean = true,
            val chunkable: Boolean = false,

            val done: (Request2, Any?) -> Boolean = { _, _ -> false },

            val size: Int? = null,
            val privilege: Privilege? = null,
            val version: Version? = null,
            val protocol: ProtocolVersion? = null
    ) {

        // A missing type is stored as 0, the same value as KIND_0.
        val type: Int = type ?: 0

        // Non-positive ordinals are shown as "~" followed by their absolute value.
        override fun toString(): String = ordinal.let { if (it > 0) it.toString() else "~${Math.abs(it)}" }.let { ord ->
            "$ord-$type:$nullable"
        }.let { t ->
            chunkable.let { if (it) "$t:?" else t }
        }.let { t ->

            size?.let { "$t:<=$it" } ?: t

        }.let { t ->

            version?.let { "$t:$it" } ?: t

        }.let { t ->

            protocol?.let { "$t:$it" } ?: t

        }.let { t ->

            privilege?.let {
                "$t:$it"
            } ?: t

        }

        companion object {

            const val KIND_0: Int = 0
            const val KIND_1: Int = 1
            const val KIND_2: Int = 2
            const val KIND_3: Int = 3
            const val KIND_4: Int = 4
            const val KIND_5: Int = 5

            /**
             * Builds a param with ordinal -1, so it prints as "~1", using the given predicate; it
             * takes no privilege, which stays null.
             */
            fun doneWhen(

                    done: (Request2, Any?) -> Boolean,
                    nullable: Boolean = false,
                    chunkable: Boolean = false,
                    type: Int? = null,

                    size: Int? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = -1,
                        type = type,
                        nullable = nullable,
                        chunkable = chunkable,
                        done = done,

                        size = size,
                        version = version,
                        protocol = protocol
                )

            }

            /**
             * Fixes the ordinal at 1 and leaves chunkable false and done at its default that never
             * finishes; second to fifth below do the same with ordinals 2 to 5.
             */
            fun first(

                    nullable: Boolean,
                    type: Int? = null,

                    size: Int? = null,
                    privilege: Privilege? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = 1,
                        type = type,
                        nullable = nullable,
                        size = size,
                        privilege = privilege,
                        version = version,
                        protocol = protocol
                )

            }

            /**
             * Wraps the constant into a predicate that ignores its request and value, so done()
             * always reports finished and done(false) never does; ordinal is -1 and privilege
             * stays null.
             */
            fun done(

                    done: Boolean = true,
                    nullable: Boolean = false,
                    type: Int? = null,

                    size: Int? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = -1,
                        type = type,
                        nullable = nullable,
                        done = { _, _ -> done },
                        size = size,
                        version = version,
                        protocol = protocol
                )

            }

            fun second(

                    nullable: Boolean,
                    type: Int? = null,

                    size: Int? = null,
                    privilege: Privilege? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = 2,
                        type = type,
                        nullable = nullable,
                        size = size,
                        privilege = privilege,
                        version = version,
                        protocol = protocol
                )

            }

            fun third(

                    nullable: Boolean,
                    type: Int? = null,

                    size: Int? = null,
                    privilege: Privilege? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = 3,
                        type = type,
                        nullable = nullable,
                        size = size,
                        privilege = privilege,
                        version = version,
                        protocol = protocol
                )

            }

            fun fourth(

                    nullable: Boolean,
                    type: Int? = null,

                    size: Int? = null,
                    privilege: Privilege? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = 4,
                        type = type,
                        nullable = nullable,
                        size = size,
                        privilege = privilege,
                        version = version,
                        protocol = protocol
                )

            }

            fun fifth(

                    nullable: Boolean,
                    type: Int? = null,

                    size: Int? = null,
                    privilege: Privilege? = null,
                    version: Version? = null,
                    protocol: ProtocolVersion? = null

            ): ActionConfig.Param {

                return ActionConfig.Param(
                        ordinal = 5,
                        type = type,
                        nullable = nullable,
                        size = size,
                        privilege = privilege,
                        version = version,
                        protocol = protocol
                )

            }

        }

    }
}

/**
 * Marks an action type whose results reach no POS callback: its configs are internal whatever
 * flag the manager passes.
 */
interface NoCallbackAction
