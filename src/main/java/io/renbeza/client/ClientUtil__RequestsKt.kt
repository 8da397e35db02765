@file:JvmName("ClientUtil")
@file:JvmMultifileClass

package io.renbeza.client

import android.content.Intent
import io.renbeza.client.Request.Extras.getString
import io.renbeza.client.meta.CallbackStat
import io.renbeza.client.meta.CallbackStats
import java.util.concurrent.TimeUnit

/** The requests of a client, as its [ClientManager] keeps them. */
typealias Requests = ClientManager

operator fun Processed.component1() = requestId

operator fun Processed.component2() = requestCode

operator fun Processed.component3() = state

operator fun Processed.component4() = action

operator fun Processed.component5() = waitStats

operator fun Processed.component6() = execStats

operator fun Processed.component7() = respStats

operator fun Processed.component8() = cancellable

/**
 * Only "wait", "exec" and "resp" are accepted; any other name throws.
 */
operator fun Processed.get(name:String):CallbackStats =
    when(name) {
        "wait" -> waitStats
        "exec" -> execStats
        "resp" -> respStats
        else -> throw IllegalArgumentException("!$name")
    }

/**
 * Merges the three stages for one callback into a single sorted list.
 */
operator fun Processed.get(callbackId:Int):List<CallbackStat> =
    (waitStats[callbackId] + execStats[callbackId] + respStats[callbackId]).sorted()

/**
 * A null intent, or one without a request id, gives null; by default the id must be no older than
 * two minutes.
 */
@JvmOverloads
fun Requests.processed(intent:Intent?, maxAge:Long = 2,unit:TimeUnit = TimeUnit.MINUTES):Processed? =
    (if (intent != null) intent.getString("RENBEZA_REQUEST_ID", maxAge, unit) else null)?.let { processed(it) }

fun Requests.processed(request:Request?):Processed? =
    request?.id?.let { processed(it) }
