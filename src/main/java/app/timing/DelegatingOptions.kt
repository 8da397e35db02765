/*
 * Forwards level, logging and application2 to the wrapped options, so subclasses override only
 * what they change.
 */
package app.timing

import android.app.Application
import app.log.Logger3

open class DelegatingOptions(protected val options: Options) : Options {

	override val level get() = options.level

	override fun logIfEnabled(level: Int?): Logger3? {
		return options.logIfEnabled(level)
	}
	override val log get() = options.log
	override val application2: Application
		get() = options.application2
}
