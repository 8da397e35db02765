/*
 * Looks up a name for a callback id through a ConstantNameMap built from CallbackIds and this
 * object, and tells whether an id is one of four response codes.
 */
package app.request

import io.renbeza.client.meta.CallbackIds

internal object CallbackCodes {

    const val NO_ID = -1
    const val ERROR_ID = -221

    fun nameOf(callbackId: Int?, qualify: Boolean = false): String? = callbackNames.describe(callbackId, qualify)

    fun isResponseCallback(callbackId: Int?): Boolean
        = callbackId == 200 || callbackId == 220 || callbackId == ERROR_ID || callbackId == 210

    private val callbackNames: ConstantNameMap<Int> = ConstantNameMap(Int::class.javaObjectType, CallbackIds, this)
}
