/*
 * Adds manager-level request dispatch, a tier rule for actions, and extensions that create, close
 * and check Android Handlers through HandlerFactory2. Handlers can be built on a Looper, another
 * Handler, an Executor or a new thread. The first three take a close flag; the thread variant
 * takes a priority instead.
 */
@file:JvmName("ClientUtil")
@file:JvmMultifileClass

package io.renbeza.client

import android.os.Handler
import android.os.Looper
import io.renbeza.client.config.LaunchRenbeza
import java.util.concurrent.Executor
import app.request.HandlerFactory2
import app.request.dispatchRequest

@Deprecated("As of 1.5.1, use unified CallerCallback SAM", ReplaceWith("CallerCallback"))
typealias CallerConsumer<T> = (T) -> Unit

@Deprecated("As of 1.5.1, use unified RequestHandlerOnRequest SAM delegate", ReplaceWith("RequestHandlerOnRequest"))
typealias RequestConsumer = (Request) -> Unit

@JvmOverloads
fun<A> Manager<A>.requestFor(action:A, requestCode:Long? = null, callback: CallerCallback<Request>):Boolean where A:Action<*> =
        dispatchRequest(action, requestCode, callback)

/**
 * [Tier.REMOTE] for actions that must remain in the background or launch Renbeza, [Tier.LOCAL] otherwise.
 */
val Action<*>.tier get() = if(this is MustRemainInBackground || this is LaunchRenbeza) Tier.REMOTE else Tier.LOCAL

/**
 * Both the nullable result here and alive come straight from HandlerFactory2.
 */
fun Handler.close(): Boolean? = HandlerFactory2.closeHandler(this)

val Handler.alive: Boolean
    get() = HandlerFactory2.isAlive2(this)



/**
 * All three variants name the thread "renbeza-thread" by default with close and threadNaming true,
 * and differ only in the source passed to HandlerFactory2.
 */
@JvmOverloads
fun Looper.newHandler(name:String = "renbeza-thread", close:Boolean=true, threadNaming:Boolean=true): Handler = HandlerFactory2.createWithLooper(name, this, threadNaming, close)
@JvmOverloads
fun Handler.newHandler(name:String = "renbeza-thread", close:Boolean=true, threadNaming:Boolean=true): Handler = HandlerFactory2.createWithHandler(name, this, threadNaming, close)
@JvmOverloads
fun Executor.newHandler(name:String = "renbeza-thread", close:Boolean=true, threadNaming:Boolean=true): Handler = HandlerFactory2.createWithExecutor(name, this, threadNaming, close)

/**
 * Unlike the other variants this has no close flag; priority defaults to 5.
 */
@JvmOverloads
fun newHandler(name:String = "renbeza-thread", threadNaming:Boolean=true, priority:Int = 5): Handler = HandlerFactory2.createThreadHandler(name, threadNaming, priority)
