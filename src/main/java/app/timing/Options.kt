/*
 * Supplies the Application and logger that the extension functions read from; create wraps both in
 * a minimal private implementation.
 */
package app.timing

import android.app.Application
import app.log2.LogProvider
import app.log.Logger3

interface Options : LogProvider{
	val level: Int? get() = null
	val application2: Application
	override val log: Logger3
	/**
	 * Defaults to asking log, so an implementation only has to supply log.
	 */
	override fun logIfEnabled(level: Int?): Logger3? = log.logIfEnabled(level)
	companion object OptionsFactory{
		private class SimpleOptions(private val application: Application, override val log: Logger3): Options{
			override val application2: Application get() = application
		}
		fun create(application: Application, log: Logger3): Options = SimpleOptions(application, log)
	}
}
