/*
 * Defines logging options on top of Options: external, verbose and remote process names, which
 * default to true, false and null. The companion's create builds a fixed implementation that
 * copies application2 and log from the given Options and takes the other three values from its
 * arguments.
 */
package app.components

import android.app.Application
import app.log.Logger3
import app.timing.ObjectFormatter
import app.timing.Options

interface LogOptions2: Options {
    val isExternal: Boolean get() = true

    val isVerbose: Boolean get() = false

    val remoteNames: List<ProcessName>? get() = null

    companion object OptionsFactory {

        fun create(
            options: Options,
            external: Boolean,
            verbose: Boolean = false,
            vararg remoteNames: ProcessName,
        ): LogOptions2 = OptionsImpl(
            options = options,
            external = external,
            verbose = verbose,
            remoteNames = remoteNames
        )

        private class OptionsImpl(
            options: Options,
            external: Boolean,
            verbose: Boolean,
            remoteNames: Array<out ProcessName>,
        ): LogOptions2 {
            override val application2: Application = options.application2
            override val log: Logger3 = options.log
            override val isExternal: Boolean = external
            override val isVerbose: Boolean = verbose
            // An empty vararg gives null rather than an empty list, so create(options, true)
            // yields remoteNames == null, while any names given are copied into a list.
            override val remoteNames: List<ProcessName>? = when {
                remoteNames.isEmpty() -> null
                else -> remoteNames.toList()
            }
            override fun toString() = ObjectFormatter.format(this)
        }

    }
}
