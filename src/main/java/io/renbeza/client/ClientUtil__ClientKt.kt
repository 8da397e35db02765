/*
 * Provides client-side helpers that resolve a ClientOptions' client, failure and request handlers,
 * turn hex, character and byte arrays into int arrays, group names by target, and route actions to
 * the client's managers. The three private find functions call each other. A public entry point
 * runs one of them with constrained true, and every nested call passes false, so a nested lookup
 * only checks its own field and the options object before stopping. Request and failure handlers
 * that exist only as callback-interface implementations are wrapped by requestHandlerOf or
 * failureHandlerOf. Action dispatch goes through requestFor, which picks the transaction or config
 * manager by the action's type.
 */
@file:JvmName("ClientUtil")
@file:JvmMultifileClass

package io.renbeza.client

import io.renbeza.client.config.ConfigAction
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp
import io.renbeza.client.transaction.TransactionAction
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import kotlin.collections.component1
import kotlin.collections.component2
import app.timing.randomizeBytes
import app.timing.randomizeChars

/**
 * Both overloads delegate to ClientHandler.of; the second also takes a callback for capabilities.
 */
fun clientHandlerOf(onConnect:(Client, Capabilities, Failure?)->Unit):ClientHandler = ClientHandler.of(onConnect)
fun clientHandlerOf(onConnect:(Client, Capabilities, Failure?)->Unit, onCapabilities:(Client, Capabilities)->Unit):ClientHandler = ClientHandler.of(onConnect, onCapabilities)

@Deprecated("As of 1.4.4, use clientHandlerOf", ReplaceWith("clientHandlerOf"))
fun connectionHandlerOf(callback:(Client, Capabilities, Failure?)->Unit):ClientHandler = clientHandlerOf(callback)

/**
 * Constrained lookup: if the options have no clientHandler and are not one themselves, a request
 * or failure handler that also implements ClientHandler is used.
 */
fun ClientOptions.clientHandler(): ClientHandler? = findClientHandler(true)

@Deprecated("As of 1.4.4, use ClientOptions.clientHandler", ReplaceWith("clientHandler"))
fun ClientOptions.connectionHandler(): ClientHandler? = clientHandler()

/**
 * Constrained lookup: the explicit failureHandler, then the options adapted from
 * FailureHandlerOnFailure, then the request handler and client handler adapted the same way; null
 * when none fits.
 */
fun ClientOptions.failureHandler(): FailureHandler? = findFailureHandler(true)

// Resolution order: the explicit handler, the options themselves, then (if constrained) the other handlers.
private fun ClientOptions.findClientHandler(constrained:Boolean): ClientHandler? =
    clientHandler ?: this as? ClientHandler ?: if(constrained) findRequestHandler(this, false) as? ClientHandler ?: findFailureHandler(false) as? ClientHandler else null


private fun ClientOptions.findFailureHandler(constrained:Boolean): FailureHandler? =
    failureHandler ?: failureHandlerFrom(this) ?: if(constrained) failureHandlerFrom(findRequestHandler(this, false)) ?: failureHandlerFrom(findClientHandler(false)) else null

/**
 * Only an object implementing FailureHandlerOnFailure gives a result, wrapped by failureHandlerOf;
 * null and every other object give null.
 */
private fun failureHandlerFrom(target:Any?):FailureHandler? =
    if (target is FailureHandlerOnFailure) failureHandlerOf(target) else null


/**
 * Unconstrained, only the explicit requestHandler and the adapted options are tried. Constrained
 * adds the failure and client handlers, each passed through requestHandlerFrom so that an object
 * identical to the caller is skipped.
 */
private fun ClientOptions.findRequestHandler(caller: Any, constrained:Boolean): RequestHandler? =
    requestHandler.excludeCaller(caller) ?: requestHandlerFrom(caller, this)
    ?: if(constrained) requestHandlerFrom(caller, findFailureHandler(false)) ?: requestHandlerFrom(caller, findClientHandler(false)) else null



// A handler is never resolved to the caller asking for it.
private inline fun RequestHandler?.excludeCaller(caller:Any?) =
    if (this !== caller) this else null

private fun requestHandlerFrom(caller: Any?, target: Any?):RequestHandler? {
    // An object that already is a RequestHandler is used as is; otherwise one implementing either
    // callback interface is wrapped, with the no-op applyOptions filling in a missing options
    // callback.
    var handler = target as? RequestHandler
    if (handler == null) {
        val request = target as? RequestHandlerOnRequest
        val options = target as? RequestHandlerOnRequestOptions
        if (request != null || options != null) {
            handler = requestHandlerOf(request, options ?: RequestHandlerOnRequestOptions(::applyOptions))
        }
    }
    return handler.excludeCaller(caller)
}

private fun applyOptions(@Suppress("UNUSED_PARAMETER") request:Request, @Suppress("UNUSED_PARAMETER") options:RequestOptions) {}

@Compatibility(version="1.9.0", note="coerced 6s minimum for any outcome",
        operator=RenbezaApp.LessThan, outcome=io.renbeza.client.meta.Outcome.DEFAULT)
@Compatibility(version="2.2.4", note="coerced 3s minimum success, 6s for failure",
        operator=RenbezaApp.LessThan, outcome=io.renbeza.client.meta.Outcome.DEFAULT)
const val MINIMUM_SWITCH_BACK_TIMEOUT = -1L


/**
 * The caller defaults to the options themselves, so when the options object is a RequestHandler,
 * neither its requestHandler field nor the options can resolve to that same object.
 */
fun ClientOptions.requestHandler(caller: Any = this): RequestHandler? = findRequestHandler(caller, true)


/**
 * Builds an error snippet of up to five chars around index, quoted, with .. where the array
 * continues; for "0123456789" and index 5 it gives '..34567..'.
 */
private fun CharArray.hexContext(index:Int):String {
    val last = lastIndex
    val start = (index - 2).coerceAtLeast(0)
    val end = (index + 2).coerceAtMost(last)
    return slice(start..end).joinToString("", if (start > 0) "'.." else "'", if (end < last) "..'" else "'")
}

fun fromHexArray(array:CharArray, clobber:Boolean = false): IntArray {
    val len = array.size
    // An odd length fails before any parsing; the message shows up to the first three chars and
    // the length.
    require(len % 2 == 0) { "!${array.hexContext(0)} ($len)" }

    val dst = IntArray(len / 2)
    var j = 0
    while(j < len) {
        val high = array.hexDigitValue(j)
        val low = array.hexDigitValue(j + 1)
        // Each pair becomes one value in 0..255, high digit first: "7f" gives 7*16+15 = 127, and
        // "FF" gives 255.
        dst[j / 2] = (high * 16) + (low)
        j+=2
    }
    // The input is passed to randomizeChars only when clobber is true; the returned ints are
    // separate from it.
    if(clobber)
        randomizeChars(array)

    return dst
}

private fun CharArray.hexDigitValue(j:Int): Int {
    // Matches the char code against ASCII ranges, so both cases are accepted: 'c' (99) gives 99-87
    // = 12, the same as 'C' (67), which gives 67-55 = 12.
    val value = this[j].toInt()
    return when(value) {
        in 48..57 -> value - 48 // 0 - 9
        in 65..70 -> value - 55 // A - F
        in 97..102 -> value - 87 // a - f
        else ->
            throw IllegalArgumentException("'${value.toChar()}' != ${hexContext(j)} ($j)")
    }
}

fun fromCharArray(array:CharArray, clobber:Boolean = false): IntArray {
    val bbConf: CharBuffer = CharBuffer.wrap(array)
    // Encodes as UTF-8, so each ASCII char gives one byte and other chars give more.
    val bbJson: ByteBuffer = Charset.forName("UTF-8").encode(bbConf)
    // remaining() is the encoded length; the backing array can be longer, so only that many bytes
    // are copied out.
    val bytes = ByteArray(bbJson.remaining())
    bbJson.get(bytes)
    // The encoded buffer is always overwritten; bbConf wraps the caller's array, so the input
    // chars are overwritten only when clobber is true.
    if(clobber)
        randomizeChars(bbConf.array())
    randomizeBytes(bbJson.array())
    // clobber is passed on, so the copied byte array is also handed to randomizeBytes after
    // conversion.
    return fromByteArray(bytes, clobber)
}

fun fromByteArray(array:ByteArray, clobber:Boolean = false): IntArray {
    val dst = IntArray(array.size)
    var i = 0
    val len = array.size
    while (i<len) {
        // toInt sign-extends, so bytes above 0x7F come out negative: the UTF-8 bytes C3 A9 of 'é'
        // give -61 and -87, unlike fromHexArray's 0..255.
        dst[i] = array[i].toInt()
        i++
    }

    if(clobber)
        randomizeBytes(array)

    return dst
}


/**
 * Inverts a name-to-target map, grouping names under each target in the source map's iteration
 * order: {a→T1, b→T2, c→T1} gives {T1→[a, c], T2→[b]}.
 */
fun Map<String, RenbezaTarget>.byTargets():Map<RenbezaTarget, List<String>> =
    mutableMapOf<RenbezaTarget, MutableList<String>>().apply {
        this@byTargets.forEach { (sn, t) -> this.getOrPut(t) { mutableListOf() }.add(sn) }
    }

/**
 * The action must be both an Action and a RequestHandler; the request handed to the callback is
 * processed only while its state is CREATED.
 */
fun<A> Client.call(action:A, requestCode:Long? = null):Boolean where A:Action<*>, A:RequestHandler =
    requestFor(action, requestCode, Request::processIfCreated)

private fun Request.processIfCreated() {
    if (state == RequestState.CREATED) process()
}

/**
 * Transaction actions are checked first, so an action of both kinds goes to the transaction
 * manager; any other action throws IllegalArgumentException.
 */
fun Client.requestFor(action: Action<*>, requestCode:Long? = null, callback:RequestHandlerOnRequest): Boolean =
    if (action is TransactionAction) transactionManager.requestFor(action, requestCode, callback)
    else if (action is ConfigAction) configManager.requestFor(action, requestCode, callback)
    else throw IllegalArgumentException("!$action")
