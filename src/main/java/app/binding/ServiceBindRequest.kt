/*
 * Describes how to bind a remote service: the intents to try, a timeout, bind flags and a name for
 * logging. The companion builds requests in two ways. Some use a fixed list of intents, from a
 * service class, one intent or many. Others ask a resolver for intents each time resolve runs,
 * passing the context only when it is a Service. Both implementations copy the application and
 * logger from the given Options.
 */
package app.binding

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import app.components.RemoteIntentResolver
import app.log.Logger3
import app.timing.Options
import app.timing.toLogString

interface ServiceBindRequest : Options {

    /** Resolves the intents of a remote service from any context object of the request. */
    val resolve: (Any?) -> List<Intent>

    val timeoutMillis: Long get() = 5000L

    /** Flags used when binding the service. */
    val bindFlags: Int get() = 0

    /**
     * The name is the last segment of the logger's full tag after the configured separator, so a
     * tag "a:b:Conn" with separator ":" yields "Conn"; without the separator the whole tag is
     * returned.
     */
    val name: String get() = log.tag.fullTag.substringAfterLast(log.delegate.options.tagSeparator)

    fun packageNameOf(name: ComponentName) = name.packageName

    /**
     * Prefers the package of an explicit component and falls back to the intent's full string when
     * it has none.
     */
    fun toString(intent: Intent) = intent.component?.let(::packageNameOf) ?: intent.toString()

    companion object {

        fun fromResolver(
                options: Options, resolver: RemoteIntentResolver<Service>,
                timeout: Long = 5000L,
                bindFlags: Int = 0
        ): ServiceBindRequest = ResolverBindOptions(options, timeout, bindFlags, resolver)

        fun fromService(
                options: Options, serviceClass: Class<out Service>,
                timeout: Long = 5000L,
                bindFlags: Int = 0
        ): ServiceBindRequest {
            val intent = Intent(options.application2, serviceClass).apply {
                // Sets the action to the class's full name in addition to the explicit component.
                action = serviceClass.name
            }
            return fromIntent(options, intent, timeout, bindFlags)
        }

        fun fromIntent(
                options: Options, intent: Intent,
                timeout: Long = 5000L,
                bindFlags: Int = 0
        ): ServiceBindRequest {
            return IntentListRequest(options, timeout, bindFlags, arrayListOf(intent))
        }

        fun fromIntents(
                options: Options, intents: List<Intent>,
                timeout: Long = 5000L,
                bindFlags: Int = 0
        ): ServiceBindRequest = IntentListRequest(options, timeout, bindFlags, intents)

        private class IntentListRequest(
                options: Options,
                override val timeoutMillis: Long,
                override val bindFlags: Int,
                intents: List<Intent>,
        ) : ServiceBindRequest {

            override val application2: Application = options.application2

            override val log: Logger3 = options.log

            override val resolve: (Any?) -> List<Intent> = { intents }

            override fun toString() = toLogString()
        }

        private class ResolverBindOptions(
                options: Options,
                override val timeoutMillis: Long,
                override val bindFlags: Int,
                resolver: RemoteIntentResolver<Service>,
        ) : ServiceBindRequest {

            override val application2: Application = options.application2

            override val log: Logger3 = options.log

            /**
             * A context that is not a Service reaches the resolver as null.
             */
            override val resolve: (Any?) -> List<Intent> = { context -> resolver.resolveAll(context as? Service) }

            override fun toString() = toLogString()
        }
    }
}
