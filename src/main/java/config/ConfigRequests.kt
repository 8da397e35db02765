/*
 * Declares integer code constants and two entry points. createManager builds a
 * ConfigRequestManager over a request store narrowed to ConfigAction, and createRequest dispatches
 * a config action through the manager's cast form.
 */
package config

import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequestOptions
import io.renbeza.client.config.ConfigAction
import io.renbeza.client.config.ConfigManager

import app.request.ActionHandler
import app.request.RequestStore
import app.request.castManager

const val CODE_320 = 320
const val CODE_230 = 230
const val CODE_10000 = 10000
const val CODE_10100 = 10100
const val CODE_10110 = 10110
const val CODE_10200 = 10200
const val CODE_10300 = 10300
const val CODE_10500 = 10500
const val CODE_10501 = 10501

/**
 * The manager works on a copy of requests restricted to ConfigAction and tagged "cfg".
 */
fun createManager(requests: RequestStore<Action<*>>): ConfigManager = ConfigRequestManager(requests.copyWith(ConfigAction::class.java, "cfg"))

/**
 * The bounds tie the handler's result type R to the ConfigAction's result type. timeout defaults
 * to 30000 and options to null.
 */
fun <A, R> ConfigManager.createRequest(requestCode: Long?, process: Boolean?, action: A, timeout: Long = 30000L, options: RequestHandlerOnRequestOptions? = null): Request where A : ActionHandler<R>, A : ConfigAction<R> = castManager().dispatch(action, requestCode, process, timeout, options)
