/*
 * A callback interface, usable as a lambda, that receives a context and string-keyed targets and
 * replies through RenbezaOnTargetsCallback.
 */
package io.renbeza.client

import android.content.Context
import io.renbeza.client.domain.RenbezaTarget

fun interface RenbezaOnTargets : CallbackMethod {

    fun onTargets(
        context: Context,
        targets: Map<String, RenbezaTarget>,
        callback: RenbezaOnTargetsCallback
    )

}
