/*
 * Collects up to arity positional arguments and an Action type for a request callback, and records
 * in the invalid bit mask which argument or construction step failed. Arguments go in through arg
 * before initType fixes the type, because arg rejects every call once a type is set; typedArg
 * reads them back with type checks. Errors go to CallbackDispatcher.onError, and stringify renders
 * the mask and the flagged arguments. Lifecycle hooks forward to the client's request handler,
 * while the callOn variants throw AbstractMethodError unless overridden.
 */
package io.renbeza.client

import io.renbeza.client.domain.IntegratorEnvironment
import app.request.CallbackCodes
import app.request.CallbackDispatcher
import app.request.isInstanceEither
import app.request.qualifyName
import app.request.throwException
import app.timing.ObjectFormatter

open class ActionDelegate(private val arity: Int) : CallbackDelegate() {

    /**
     * Set by onRequest and read only by stringify, as the first value it formats.
     */
    private var requestCode: Long? = null
    internal var type: Class<out Action<*>>? = null
        private set
    /**
     * Every slot starts as an Unused marker, so a stored null stays distinct from an argument that
     * was never set.
     */
    private val args = ArrayList<Any?>(arity).apply { repeat(arity) { add(Unused(it)) } }

    class Unused(i: Int) {
        val index = i + 1
        override fun toString() = "${index}?"
    }

    /**
     * An index outside the list yields a fresh Unused marker instead of throwing, so it reads like
     * an unset slot.
     */
    fun getArg(index: Int): Any? {
        return try {
            args[index]
        } catch (e: Exception) {
            Unused(index)
        }
    }

    /**
     * Resolved on first use from CallbackDispatcher, falling back to a Kotlin environment; NONE
     * runs the initializer without locking.
     */
    internal val environment: IntegratorEnvironment by lazy(LazyThreadSafetyMode.NONE) {
        CallbackDispatcher.getIntegratorEnvironment() ?: IntegratorEnvironment.KotlinEnvironment()
    }

    /**
     * Starts with DELEGATE_CTOR set until initType succeeds; arg and typedArg add one bit for each
     * rejected argument.
     */
    internal var invalid = DELEGATE_CTOR
        private set
    /**
     * Index 0 maps to 2 (ARG1_BIT) and index 4 to 32 (ARG5_BIT).
     */
    private fun argBit(index: Int) = 1 shl (index + 1) // Bit 0 is reserved for the constructor flag

    /**
     * Returns the value only when it is non-null and isInstanceEither accepts it for t; otherwise
     * returns null. A wrong type, or a null when nullable is false, sets the argument's bit, and
     * later calls for that index return null at once. An Unused slot gives null without marking.
     * Example: index 1 holding a String read as Integer sets bit 4.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> typedArg(index: Int, t: Class<T>, nullable: Boolean = true): T? {
        val value = getArg(index)
        val bit = argBit(index)
        val invalidBits = invalid
        if (invalidBits != 0 && bit != 0 && (invalidBits and bit) == bit) {
            return null // Already invalid
        }
        if (value !is Unused) {
            invalid = if (value == null) {
                if (nullable) return null else invalidBits or bit
            } else {
                if (t.isInstanceEither(value)) {
                    return (value as T)
                } else {
                    bit or invalid
                }
            }
        }
        return null
    }


    fun stringify(name: String) = stringifyWith(name, null)
    fun stringify(name: String, payload: String?) = stringifyWith(name, payload)

    private fun stringifyWith(name: String, payload: String?): String {
        var r = environment.qualifyName(name)
        try {
            // A zero mask formats only requestCode and payload. Otherwise the arity, the mask
            // padded to arity + 1 binary digits and up to five flagged arguments are added; for
            // example, arity 2 with invalid 5 gives "101" and describes only arg(1).
            r = if (invalid == NO_ARG_BIT) {
                ObjectFormatter.format(r, null, arrayOf<Any?>(requestCode, payload))
            } else {
                // Describes an argument only when it is marked invalid
                val arg = { i: Int ->
                    val e = invalid
                    val b = argBit(i)
                    if (e != 0 && b != 0 && (e and b) == b) {
                        // An unset slot prints through Unused, such as "2?"; any other value
                        // prints with its class name.
                        when (val o = getArg(i)) {
                            null -> "null"
                            is Unused -> o
                            else -> "<$o>:${o::class.qualifiedName}"
                        }
                    } else null
                }
                ObjectFormatter.format(r, null, arrayOf<Any?>(requestCode, payload, arity,
                        "${Integer.toBinaryString(invalid).padStart(arity + 1, '0')}",
                        arg(0), arg(1), arg(2), arg(3), arg(4)), true)
            }
        } catch (e: Throwable) {
            // Stringifying never fails, the plain name is used instead
        }
        return r
    }

    /**
     * Stores argument i, counted from 1. It is rejected when the type is already set, when i is
     * below 1, when the slot is filled, or when i exceeds arity with a non-null value. A null past
     * arity is ignored and still returns true. On rejection the argument's bit and DELEGATE_CTOR
     * are set, and the error goes to fail with code 1006. Example: with arity 2, arg(3, null)
     * returns true and stores nothing.
     */
    fun arg(i: Int, o: Any?): Boolean {
        val l = i - 1
        val type = this.type
        var e = if (type != null) "action type already set: $type" else if (l < 0) {
            "invalid arg index: $i < 1: $o"
        } else if (l >= arity) {
            o?.let { "unexpected arg: $i >= $arity: $o" }
        } else if (getArg(l) is Unused) {
            try {
                args.set(l, o)
                null
            } catch (e: Exception) {
                e
            }
        } else {
            "arg already set: $i = ${getArg(l)} !~ $o"
        }
        if (e != null) {
            invalid = argBit(l) or invalid or DELEGATE_CTOR
            fail(e, true, 1006)
            return false
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg1(t: Class<T>, nullable: Boolean = true) = typedArg(0, t, nullable)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg2(t: Class<T>, nullable: Boolean = true) = typedArg(1, t, nullable)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg3(t: Class<T>, nullable: Boolean = true) = typedArg(2, t, nullable)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg4(t: Class<T>, nullable: Boolean = true) = typedArg(3, t, nullable)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> arg5(t: Class<T>, nullable: Boolean = true) = typedArg(4, t, nullable)

    /**
     * arg reports with code 1006 and initType with code 1005, both marked as constructor errors.
     */
    private fun fail(reason: Any?, ctor: Boolean, detailedCode: Int) =
            CallbackDispatcher.onError(this, reason, ctor, detailedCode)

    /**
     * Each callOn hook throws through unsupported with its own code, here "!d:300"; callOnCallback
     * uses the "dc" prefix with the callback id.
     */
    open fun callOnRequest(request: Request) {
        unsupported(300)
    }

    open fun callOnRequestOptions(request: Request, options: RequestOptions) {
        unsupported(310)
    }

    open fun callOnAbort(request: Request, aborted: Boolean, failure: Failure?) {
        unsupported(320)
    }

    open fun callOnProcessing(request: Request, update: String?) {
        unsupported(330)
    }

    open fun callOnComplete(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
        unsupported(340)
    }

    open fun callOnResult(request: Request, result: Any?, failure: Failure?) {
        unsupported(345)
    }

    open fun callOnFinal(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
        unsupported(350)
    }

    open fun callOnSuccess(request: Request, result: Any?) {
        unsupported(100)
    }

    open fun callOnFailure(manager: Manager<*>, request: Request, failure: Failure) {
        unsupported(110)
    }

    open fun callOnCallback(
        request: Request, data: Any?, chunk: ChunkedList.Chunk?, callbackId: Int, callback: Action.Callback<out Any>
    ) {
        unsupported(callbackId, "dc")
    }


    // Actions
    fun initType(type: Class<out Action<*>>?): Boolean {
        // Setting the same type again succeeds without change. A null, a class not assignable to
        // Action, or a different type after one is set fails with code 1005, and the conflict case
        // also sets DELEGATE_CTOR. On success the mask is cleared only if it holds nothing beyond
        // DELEGATE_CTOR, so earlier argument failures, such as invalid 5, stay recorded.
        val i = this.type
        var e = if (type == null) "action type is null" else if (type == i) return true else if (i != null) {
            invalid = invalid or DELEGATE_CTOR
            "action type already set: $type != $i"
        } else if (Action::class.java.isAssignableFrom(type)) {
            this.type = type
            if (invalid <= DELEGATE_CTOR) invalid = 0
            return true
        } else "action type illegal: $type"
        fail(e, true, 1005)
        return false
    }


    /**
     * Records the request code for stringify before forwarding; when the client options return no
     * handler, nothing else happens.
     */
    open fun onRequest(request: Request) {
        requestCode = request.requestCode
        val handler = request.manager.client.clientOptions.requestHandler(this)
        handler?.onRequest(request)
    }

    open fun onProcessing(request: Request, update: String?) {
        val handler = request.manager.client.clientOptions.requestHandler(this)
        handler?.onProcessing(request, update)
    }

    // Does nothing by default
    open fun onResult(@Suppress("UNUSED_PARAMETER") request: Request, @Suppress("UNUSED_PARAMETER") result: Any?, @Suppress("UNUSED_PARAMETER") failure: Failure?) {
    }

    /**
     * Unless overridden, a success is raised as an error through the environment with code 100 and
     * detail 1004.
     */
    open fun onSuccess(request: Request, result: Any?) {
        environment.throwException(100, "app must handle success: $request", 1004)
    }

    @Deprecated("As of 1.4.2, use RequestHandler.onFinal", ReplaceWith("onFinal"))
    open fun onComplete(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
        val handler = manager.client.clientOptions.requestHandler(this)
        handler?.onComplete(manager, requestCode, request, produced)
    }

    open fun onFinal(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
        val handler = manager.client.clientOptions.requestHandler(this)
        handler?.onFinal(manager, requestCode, request, produced)
    }

    open fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        failure.raiseFailureException(request)
    }

    open val earlyResult: Boolean get() = false
    open val processingUpdates: Boolean get() = false


    open fun onAbort(request: Request, aborted: Boolean, failure: Failure?) {
        val handler = request.manager.client.clientOptions.requestHandler(this)
        handler?.onAbort(request, aborted, failure)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onCallback(
        request: Request, data: Any?, chunk: ChunkedList.Chunk?, callbackId: Int, callback: Action.Callback<out Any>
    ) {
        // Raises an error with the callback's responseTo code and the callback's name from
        // CallbackCodes.
        environment.throwException(
            callback.responseTo(),
            "app must handle callback: ${CallbackCodes.nameOf(callbackId)} - $request",
            1004
        )
    }

    open fun onRequestOptions(
        request: Request, options: RequestOptions
    ) {
        val handler = request.manager.client.clientOptions.requestHandler(this)
        handler?.onRequestOptions(request, options)
    }

    /**
     * Uses "?" as the name until initType has stored a type.
     */
    override fun toString(): String {
        val type = this.type
        return stringify(type?.simpleName ?: "?")
    }
}
